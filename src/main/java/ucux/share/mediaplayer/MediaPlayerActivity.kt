/*
 * Runs a full-screen video player whose MediaPlayerFragment is added to grp_content once the
 * presenter has loaded a MediaPlayModel from the intent's data URI. After that, the activity
 * mostly forwards work to that fragment: per-second ticks, back presses, position and duration
 * queries, and pausing. It shows or hides a screencast button and hands casting to
 * UXScreenCastPresenter through a Host object that reads the fragment's data URL. When the media
 * controller appears and ScreenCastManager.showScreenCast is set, a highlight guide for that
 * button is shown after a delay. The companion builds the player URI and Intent that launch this
 * screen.
 */
package ucux.share.mediaplayer

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.support.v4.app.FragmentManager
import android.view.View
import android.view.WindowManager

import halo.common.util.orDefault

import kotlinx.android.synthetic.main.activity_media_player.*

import ucux.core.content.rout.UxIntent
import ucux.frame.app.printDebug
import ucux.frame.app.toast
import ucux.frame.manager.uri.UriBiz
import ucux.frame.util.AppUtil
import ucux.live.R
import ucux.live.bean.temp.MediaPlayModel
import ucux.live.bean.temp.PlayerStatisModel
import ucux.live.share.base.BasePlayerActivity
import ucux.mdl.media.post.screencast.ScreenCastManager
import ucux.mdl.media.post.screencast.ui.ScreenCastControlView
import ucux.mdl.media.post.screencast.ui.ScreenCastUI
import ucux.mdl.media.ux.UXScreenCastPresenter
import ucux.share.base.PlayerPresenter

import me.samlss.lighter.Lighter
import me.samlss.lighter.interfaces.OnLighterListener
import me.samlss.lighter.parameter.LighterParameter
import me.samlss.lighter.shape.RectShape

class MediaPlayerActivity : BasePlayerActivity<MediaPlayModel>(), OnMediaPlayerActivityFeedbackListener {
    /**
     * Built lazily from the launching intent's data URI, so it first exists when onCreate calls
     * init; the screencast presenter also reads its sid.
     */
    override val mPresenter: PlayerPresenter<MediaPlayModel> by lazy {
        MediaPlayerPresenter(
            intent.data,
            this
        )
    }
    /**
     * Lazy, so it is first built on a screencast click or in onDestroy, and videoResId copies
     * mPresenter.sid at that moment.
     */
    private val mScreenCastPresenter by lazy {
        UXScreenCastPresenter(mScreenCastUIHost).apply {
            videoResId = mPresenter.sid
        }
    }

    /**
     * Any exception during setup, including presenter init, is routed to
     * AppUtil.onActivityLoadError instead of escaping onCreate.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        try {
            super.onCreate(savedInstanceState)
            setTheme(R.style.EasyTheme_NoActionBar_FullScreen)
            window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

            setContentView(R.layout.activity_media_player)

            // The nav bar starts hidden; onMediaControllerShown and onMediaControllerHidden then
            // toggle it together with the media controller.
            navBar.visibility = View.GONE
            navBack.setOnClickListener { onBackPressed() }

            // This lateinit field must be assigned before the Host's getScreenCastControlView
            // runs.
            mScreenCastControlView = findViewById<ScreenCastControlView>(R.id.screenCastView)
            mPresenter.init()

            //开启计时器
            mPresenter.startStatisTimer()
        } catch (e: Exception) {
            e.printStackTrace()
            AppUtil.onActivityLoadError(this, e)
        }

    }

    /**
     * Null both when nothing is added yet and when the container holds another type, so every
     * caller treats null as not ready.
     */
    private fun getContentFragment() = supportFragmentManager.findFragmentById(R.id.grp_content) as? MediaPlayerFragment

    override fun renderPlayerView(bean: MediaPlayModel) {
        showContentFragment(bean)
    }

    /**
     * 播放数据加载成功后显示播放内容页面
     */
    private fun showContentFragment(result: MediaPlayModel) {
        if (intent.data == null) {
            printDebug("播放数据为空，不显示播放界面", "MediaPlayerActivity")
            return
        }
        val fragment = getContentFragment()
        // The fragment is created only once; a later render with a fragment already present
        // changes nothing, including the screencast button.
        if (fragment == null) {
            val unforward = intent.data!!.getQueryParameter("unforward")
            // Only unforward=1 blocks seeking forward: "1" gives false, while "0", "abc"
            // (toIntOrNull is null, default 0) or a missing parameter give true.
            val canForward = unforward.isNullOrEmpty() || unforward.toIntOrNull().orDefault(0) != 1
            val frag = MediaPlayerFragment.newInstance(
                result.url ?: "", true, result.position.orDefault(), result.maxPosition.orDefault(),
                canForward, result.appCallBackConfig
            )

            supportFragmentManager.beginTransaction().replace(R.id.grp_content, frag).commit()

            //存在类型为3且重复执行或尚未完成的回调时，隐藏投屏按钮
            val hasLandscapeExitTimeCallback = result.appCallBackConfig?.any {
                // For example, CondType 3 with Repeat false and a done state does not hide the
                // button, but the same entry not yet done does.
                it.CondType == 3 && (it.Repeat || !it.isStateDone())
            }.orDefault()
            screencast.apply {
                if (hasLandscapeExitTimeCallback) {
                    visibility = View.GONE
                } else {
                    visibility = View.VISIBLE
                }
                setOnClickListener { onScreenCastClick(it) }
            }
        }
    }

    private fun onScreenCastClick(v: View) {
        TryUI {
            val dataUrl = getContentFragment()?.dataUrl
            // A null or empty dataUrl means the player is not ready, so startBrowser is reached
            // only when the Host can return a real URL.
            if (dataUrl.isNullOrEmpty()) {
                toast("数据还未准备，请稍等...")
                return@TryUI
            }
            mScreenCastPresenter.startBrowser()
        }
    }

    override fun doScheduleTaskPerSecond() {
        try {
            // Errors are printed here, so a failing tick does not propagate to the per-second
            // caller.
            getContentFragment()?.doScheduleTaskPerSecond()
        } catch (ex: Throwable) {
            ex.printStackTrace()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Each cleanup has its own try, so a failure in screencast teardown still lets the stats
        // timer stop.
        try {
            mScreenCastPresenter.onDestroy()
        } catch (e: Exception) {
            e.printStackTrace()
        }

        try {
            mPresenter.stopStatisTimer()
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    override fun onBackPressed() {
        // The fragment gets the first chance to consume the press; the activity closes only when
        // the fragment does not intercept it.
        if (!getContentFragment()?.onInterceptBackPressed().orDefault()) {
            super.onBackPressed()
        }
    }

    /**
     * Clamped at zero, so a fragment reporting -1 gives 0; with no fragment the result is 0 as
     * well.
     */
    override fun getCurrentPosition() = Math.max(0L, getContentFragment()?.getCurrentPlayPosition().orDefault(0L))
    override fun getMaxPosition() = Math.max(0L, getContentFragment()?.getMaxPlayPosition().orDefault(0L))
    override fun getTotalDuration() = getContentFragment()?.getTotalDuration().orDefault()
    override fun renderPlayCntText(result: PlayerStatisModel?) {
    }

    /**
     * True while the highlight guide is pending or visible; it blocks nav bar toggling and further
     * guide attempts until onDismiss clears it.
     */
    private var isScreenCastHelpCaseProcessing = false

    override fun onMediaControllerShown() {
        try {
            if (isScreenCastHelpCaseProcessing) return
            navBar.visibility = View.VISIBLE
            tryShowScreencastHelpCase()
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    override fun onMediaControllerHidden() {
        try {
            if (isScreenCastHelpCaseProcessing) return
            navBar.visibility = View.GONE
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    private fun tryShowScreencastHelpCase() {
        if (isScreenCastHelpCaseProcessing) return
        if (ScreenCastManager.showScreenCast) {
            isScreenCastHelpCaseProcessing = true
            // The global flag is cleared before the delay, so the guide is queued once for each
            // time something sets it true.
            ScreenCastManager.showScreenCast = false
            //延时一秒后显示高亮引导
            navBar.postDelayed({
                showScreencastHighLight()
            }, 1000)
        }
    }

    private fun showScreencastHighLight() {
        Lighter.with(this)
            .setBackgroundColor(0xB3000000.toInt())
            .setOnLighterListener(object : OnLighterListener {
                override fun onShow(index: Int) {
                }

                override fun onDismiss() {
                    // Clearing the flag first lets the controller callbacks toggle the nav bar
                    // again once the controller is re-shown.
                    isScreenCastHelpCaseProcessing = false
                    getContentFragment()?.mMediaController?.show()
                }
            })
            .addHighlight(
                LighterParameter.Builder()
                    .setHighlightedViewId(R.id.screencast) //指定高亮组件
                    .setTipLayoutId(R.layout.media_player_screencast_highlight) //设置提示bubble的layout
                    .setLighterShape(RectShape())  //指定高亮形状
                    .setTipViewRelativeDirection(3)
                    .build()
            )
            .show()
    }

    override fun getMediaPlayerContinueTime(): Long {
        return getDuration()
    }

    override fun isPlaying(): Boolean {
        return getContentFragment()?.isMediaPlaying().orDefault(false)
    }

    private lateinit var mScreenCastControlView: ScreenCastControlView
    /**
     * Gives the screencast presenter this activity's context, fragment manager, control view and
     * current data URL; an empty string is returned when no fragment is present.
     */
    private val mScreenCastUIHost: ScreenCastUI.Host = object : ScreenCastUI.Host {
        override fun getContext(): Context = this@MediaPlayerActivity

        override fun getFragmentManager(): FragmentManager = this@MediaPlayerActivity.supportFragmentManager

        override fun getScreenCastControlView(): ScreenCastUI.ControlView = mScreenCastControlView

        override fun getScreenCastDataUrl(): String = getContentFragment()?.dataUrl ?: ""

        // Pausing goes through the fragment, so nothing happens when the fragment is absent.
        override fun pauseCurrentPlayer() {
            getContentFragment()?.apply {
                processVideoActPropertyPause()
            }
        }
    }

    companion object {
        fun newIntent(url: String, title: String = "视频", callBack: String? = null): Intent {
            return UxIntent(genMediaPlayerUri(url, title, callBack))
        }

        /**
         * Builds the player URI, then "?url=...&title=...", with "&callback=..." added only for a
         * non-empty callback; for example, url "a b" is appended as "a%20b".
         */
        fun genMediaPlayerUri(url: String, title: String = "视频", callBack: String? = null): Uri {
            val sbUri = StringBuilder()
            sbUri.append(UriBiz.genUriString("player", "/videoplay")).append("?")
            // Each value is encoded, so its own ?, &, # and = stay inside the parameter.
            sbUri.append("url=").append(Uri.encode(url, null))
            sbUri.append("&title=").append(Uri.encode(title, null))
            if (!callBack.isNullOrEmpty()) {
                sbUri.append("&callback=").append(Uri.encode(callBack, null))
            }
            return Uri.parse(sbUri.toString())
        }
    }
}
