/*
 * The camera push screen. onCreate binds the views, applies each push option the presenter emits
 * to mPushView, builds the menu buttons, then calls init and starts the statistics timer.
 * renderPlayerView prepares mPushView with the model's push URL, and renderPlayCntText shows
 * statistics text. Resume, pause and destroy are passed on to mPushView.
 */
package ucux.live.activity.livepush

import android.arch.lifecycle.Observer
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.WindowManager
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView

import ucux.frame.util.AppUtil
import ucux.live.R
import ucux.live.bean.temp.LivePushModel
import ucux.live.bean.temp.PlayerStatisModel
import ucux.live.share.base.BaseLivePushView
import ucux.live.share.base.BasePlayerActivity
import ucux.live.share.base.SoftLivePushView
import ucux.share.presenter.LivePushPlayerPresenter

/**
 * The push screen (`ucux://player/livepush?sid=&scene=`): fetches the push info of the sid and
 * pushes the camera to its URL, with the quality menus, the play count and the camera controls.
 */
class LivePushActivity : BasePlayerActivity<LivePushModel>() {

    /**
     * Built on first use from the launching URI. A screen opened without data throws there, inside
     * onCreate's try, so the screen shows the error and closes.
     */
    override val mPresenter: LivePushPlayerPresenter by lazy { LivePushPlayerPresenter(intent.data!!, this) }

    private lateinit var mPushView: SoftLivePushView
    private lateinit var mPlayCntText: TextView
    private lateinit var mMenus: LinearLayout
    /**
     * The torch and orientation states are kept only here. The first press of each button turns
     * the light on or goes landscape.
     */
    private var mTorchOn = false
    private var mLandscape = false

    /**
     * Maps a quality menu's view id to its push quality. A menu id missing from the map does
     * nothing when clicked.
     */
    private val mAVTypes = mapOf(
            R.id.mc_live_av_sd to BaseLivePushView.AVType.SD,
            R.id.mc_live_av_hd to BaseLivePushView.AVType.HD,
            R.id.mc_live_av_hd_plus to BaseLivePushView.AVType.HD_PLUS,
            R.id.mc_live_av_fhd to BaseLivePushView.AVType.FHD)

    override fun onCreate(savedInstanceState: Bundle?) {
        // Any failure while setting up shows a toast and finishes the activity through
        // AppUtil.onActivityLoadError.
        try {
            super.onCreate(savedInstanceState)
            window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
            setContentView(R.layout.activity_live_push)
            mPushView = findViewById(R.id.live_push_view)
            mPlayCntText = findViewById(R.id.tv_play_cnt)
            mMenus = findViewById(R.id.grp_live_menus)

            // A null option is ignored.
            mPresenter.onPushOptionChanged.observe(this, Observer { it?.applyTo(mPushView) })
            renderMenus()
            mPresenter.init()
            mPresenter.startStatisTimer()
        } catch (e: Exception) {
            e.printStackTrace()
            AppUtil.onActivityLoadError(this, e)
        }
    }

    private fun renderMenus() {
        // The presenter's quality menus come first, each given its own id and a left icon. The
        // fixed buttons follow in the order added.
        for (menu in mPresenter.createAvSettingMenus()) {
            addMenu(menu.text) { mAVTypes[menu.id]?.let { mPresenter.setAVType(it) } }.apply {
                id = menu.id
                setCompoundDrawablesWithIntrinsicBounds(menu.drawableId, 0, 0, 0)
            }
        }
        addMenu("静音") { mPushView.switchMute() }
        addMenu("美颜") { mPushView.switchFB() }
        addMenu("闪光灯") {
            mTorchOn = !mTorchOn
            if (mTorchOn) mPushView.turnLightOn() else mPushView.turnLightOff()
        }
        addMenu("切换摄像头") { mPushView.switchCamera() }
        addMenu("横竖屏") {
            mLandscape = !mLandscape
            requestedOrientation = if (mLandscape) ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE else ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            mPushView.setScreenOrientation(mLandscape)
        }
    }

    private fun addMenu(text: String, onClick: () -> Unit): Button =
            Button(this).apply {
                this.text = text
                // Clicks run inside TryUI, so an exception from the push view is shown to the
                // user.
                setOnClickListener { TryUI { onClick() } }
                mMenus.addView(this)
            }

    override fun renderPlayerView(bean: LivePushModel) {
        // A missing push URL is passed as an empty string.
        TryUI { mPushView.prepare(bean.pushUrl ?: "") }
    }

    override fun renderPlayCntText(result: PlayerStatisModel?) {
        // A null result leaves the current count text as it is.
        result ?: return
        mPlayCntText.text = mPresenter.getLiveStatisInfo(result)
    }

    override fun getTotalDuration(): Long = 0

    override fun getCurrentPosition(): Long = duration * 1000

    override fun getMaxPosition(): Long = currentPosition

    override fun isPlaying(): Boolean = mPushView.isStreaming()

    override fun onResume() {
        super.onResume()
        mPushView.onResume()
    }

    override fun onPause() {
        // The push view is paused before the activity's own pause, and resumed after it.
        mPushView.onPause()
        super.onPause()
    }

    override fun onDestroy() {
        // Stops the timer started in onCreate before the push view is released.
        mPresenter.stopStatisTimer()
        mPushView.onDestroy()
        super.onDestroy()
    }
}
