/*
 * Plays a live stream, building the player view and overlay controller only after the presenter
 * hands a MediaPlayModel to renderPlayerView. onCreate triggers the lazy presenter, which is built
 * from the intent data, and calls its init. mIsViewInitFlag guards the lifecycle calls that reach
 * mPlayView or mLiveController, because those lateinit fields stay unset until rendering.
 * mIsOnResume lets a render that arrives late resume the player itself. Screen casting uses a
 * lazily built presenter and control view, fed by a Host object that reads the play URL from the
 * presenter's model.
 */
package ucux.live.share.live

import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.support.v4.app.FragmentManager
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.Toast
import ucux.frame.app.printDebug
import ucux.frame.util.AppUtil
import ucux.live.R
import ucux.live.bean.temp.CourseSectionPublish
import ucux.live.bean.temp.MediaPlayModel
import ucux.live.bean.temp.PlayerStatisModel
import ucux.live.share.base.BasePlayerActivity
import ucux.mdl.media.post.screencast.ui.ScreenCastControlView
import ucux.mdl.media.post.screencast.ui.ScreenCastUI
import ucux.mdl.media.ux.UXScreenCastPresenter
import ucux.share.base.LivePlayerView
import ucux.share.presenter.LivePlayPlayerPresenter

class LivePlayerActivity : BasePlayerActivity<MediaPlayModel>(), ILiveController {

    /**
     * Built on first access, which happens in onCreate once the intent is available.
     */
    override val mPresenter: LivePlayPlayerPresenter by lazy {
        LivePlayPlayerPresenter(intent.data, this)
    }

    /**
     * Set only in renderPlayerView; while false, mPlayView and mLiveController are uninitialized
     * lateinit fields and must not be touched.
     */
    protected var mIsViewInitFlag: Boolean = false
    /**
     * True between onResume and the next onPause, so renderPlayerView can resume a player created
     * after the activity is already visible.
     */
    protected var mIsOnResume: Boolean = false
    internal lateinit var mPlayView: LivePlayerView
        private set
    internal lateinit var mLiveController: LiveController

    override fun onCreate(savedInstanceState: Bundle?) {
        // An exception from base setup or presenter init goes to AppUtil.onActivityLoadError
        // instead of crashing the activity.
        try {
            super.onCreate(savedInstanceState)
            mPresenter.init()
        } catch (e: Exception) {
            e.printStackTrace()
            AppUtil.onActivityLoadError(this, e)
        }
    }

    override fun renderPlayerView(bean: MediaPlayModel) {

        // Each call replaces the content view with a new LivePlayerView.
        mPlayView = LivePlayerView(this)
        setContentView(mPlayView)

        mLiveController = LiveController(this, false, this)
        mLiveController.btnRightMenu.setImageResource(R.drawable.ic_live_menu_screen)
        mPlayView.addView(mLiveController.mRootView)

        // Set before the chat setup, so a failure there still lets the lifecycle methods reach the
        // views.
        mIsViewInitFlag = true

        try {
            "直播播放 弹幕状态:${bean.chatRoomAllowSpeak} RoomId=${bean.chatRoomID}".printDebug("LivePlayerActivity")
            // With no chat room id, bullet messages are disabled and cleared and sending is
            // blocked; otherwise the chat manager joins the room with its allow-speak state.
            if (bean.chatRoomID.isNullOrEmpty()) {
                mLiveController.setTmEnabled(false)
                mLiveController.hideTmListViewAndClear()
                mLiveController.setAllowSpeakMsg(false)

            } else {
                mLiveController.setTmEnabled(true)
                mLiveController.initDmManager(bean.chatRoomID, bean.chatRoomAllowSpeak)
            }
        } catch (throwable: Throwable) {
            throwable.printStackTrace()
        }

        // A null url is passed as an empty string.
        mPlayView.startPlay(bean.url ?: "")

        // An onResume that ran before the data arrived skipped the player because the flag was
        // false, so the resume is done here.
        if (mIsOnResume) {
            mPlayView.onResume()
        }

        mPresenter.startStatisTimer()
    }

    /**
     * Duration, current position and max position are all reported as zero for a live stream.
     */
    override fun getTotalDuration(): Long = 0

    override fun getCurrentPosition(): Long = 0

    /**
     * Answers false before rendering rather than reading the uninitialized mPlayView.
     */
    override fun isPlaying(): Boolean {
        return if (mIsViewInitFlag) {
            mPlayView.isPlaying
        } else {
            false
        }
    }

    override fun getMaxPosition(): Long = 0

    override fun renderPlayCntText(result: PlayerStatisModel?) {
        try {
            // A null statistics result clears the play count text.
            if (null == result) {
                mLiveController.setPlayCntText("")
            } else {
                mLiveController.setPlayCntText(mPresenter.getLiveStatisInfo(result))
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    /**
     * 屏幕投影按钮被点击
     */
    override fun onScreenCastClick(view: View?) {
        // Casting needs the play URL, and the Host returns an empty string until the presenter has
        // a model, so a toast asks the user to wait.
        if (mScreenCastUIHost.getScreenCastDataUrl().isNullOrEmpty()) {//数据尚未加载出来
            Toast.makeText(this, "数据还未准备，请稍等...", Toast.LENGTH_SHORT).show()
            return
        }

        mScreenCastPresenter.startBrowser()
    }

    override fun onCloseButtonClick() {
        finish()
    }

    override fun onRightButtonClick(v: View) {
        // Toggles the orientation; any value other than forced landscape, including unspecified,
        // switches to landscape.
        if (requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        } else {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        return try {
            // The controller gets the first chance at each touch; if it reports unhandled, or
            // throws (for example before mLiveController is set), default handling is used.
            val done: Boolean = mLiveController.onSpaceClick()
            if (!done) {
                super.onTouchEvent(event)
            } else {
                done
            }
        } catch (e: Exception) {
            super.onTouchEvent(event)
        }
    }

    override fun getMidControllerMenus(): List<ImageButton> {
        // Two buttons, message and flower, both routed by view id through menuClickListener.
        val list = ArrayList<ImageButton>(2)
        val msgButton = LiveController.createControllerMenu(this@LivePlayerActivity, R.id.mc_live_msg, R.drawable.ic_live_menu_msg)
        msgButton.setOnClickListener(menuClickListener)
        val flowerButton = LiveController.createControllerMenu(this@LivePlayerActivity, R.id.mc_live_flower, R.drawable.ic_live_menu_flower)
        flowerButton.setOnClickListener(menuClickListener)
        list.add(msgButton)
        list.add(flowerButton)
        return list
    }

    private val menuClickListener = View.OnClickListener { v ->
        try {
            when (v.id) {
                R.id.mc_live_msg -> {
                    mLiveController.onMsgButtonClick()
                }
                R.id.mc_live_flower -> {
                    // The flower button sends a fixed emoji as a bullet message.
                    mLiveController.sendDmMessage("\uD83C\uDF39")
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            AppUtil.showToast(v.context, e)
        }
    }

    override fun onPause() {
        try {
            super.onPause()
            if (mIsViewInitFlag) {
                mPlayView.onPause()
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }
        // Cleared even if pausing the player threw.
        mIsOnResume = false
    }

    override fun onResume() {
        try {
            super.onResume()
            if (mIsViewInitFlag) {
                mPlayView.onResume()
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }

        // Set after the try, so it tracks the lifecycle even if the player threw.
        mIsOnResume = true

    }

    override fun onDestroy() {
        try {
            super.onDestroy()
            try {
                // Chat is left and the player released only if they were created. The statistics
                // timer is stopped even when this fails, but a throw from super.onDestroy skips
                // both.
                if (mIsViewInitFlag) {
                    mLiveController.exitDm()
                    mPlayView.onDestroy()
                }
            } catch (e: Throwable) {
                e.printStackTrace()
            }
            mPresenter.stopStatisTimer()
        } catch (e: Throwable) {
            e.printStackTrace()
        }

    }

    //region screen cast data
    private val mScreenCastPresenter: UXScreenCastPresenter by lazy {
        // Created on first use, which comes after the URL check in onScreenCastClick, with the
        // presenter's sid as the video resource id.
        UXScreenCastPresenter(mScreenCastUIHost, true).apply {
            setVideoResId(mPresenter.sid)
        }
    }

    private val mScreenCastControlView: ScreenCastControlView by lazy {
        // Created hidden at full size and added to mPlayView on first request through the Host, so
        // it relies on renderPlayerView having run.
        val screenCastControlView = ScreenCastControlView(this@LivePlayerActivity)
        screenCastControlView.visibility = View.GONE
        screenCastControlView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT)
        mPlayView.addView(screenCastControlView)
        screenCastControlView
    }

    //screen cast ui data source
    private val mScreenCastUIHost: ScreenCastUI.Host = object : ScreenCastUI.Host {
        override fun getContext(): Context = mActivity

        override fun getFragmentManager(): FragmentManager = supportFragmentManager

        override fun pauseCurrentPlayer() {
            mPlayView.onPause()
        }

        override fun getScreenCastControlView(): ScreenCastUI.ControlView = mScreenCastControlView

        override fun getScreenCastDataUrl(): String {
            // Empty when no model has loaded yet, which onScreenCastClick treats as not ready.
            return mPresenter.mPlayModel?.url ?: ""
        }
    }
    //endregion

    companion object {

        @JvmStatic
        fun newIntent(context: Context, publish: CourseSectionPublish, mediaCodec: Int): Intent {
            // Code that reads this intent must use the same "extra_data" and "mediaCodec" key
            // strings.
            val intent = Intent(context, LivePlayerActivity::class.java)
            intent.putExtra("extra_data", publish)
            intent.putExtra("mediaCodec", mediaCodec)
            return intent
        }
    }
}
