package ucux.live.share.base

import android.app.ProgressDialog
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.support.v4.app.FragmentActivity
import ucux.frame.app.showExceptionMsg
import ucux.frame.util.AppUtil
import ucux.live.bean.temp.PlayerModel
import ucux.share.base.PlayerPresenter

/**
 * The base of the player screens: counts the seconds played, gives subclasses a tick each second,
 * shows the play-info loading, and reports leaving through the presenter on back.
 */
abstract class BasePlayerActivity<T : PlayerModel> : FragmentActivity(), PlayerActivityView<T> {

    abstract val mPresenter: PlayerPresenter<T>

    protected val mActivity: FragmentActivity get() = this

    private var mPlayedSeconds = 0L
    private var mLoadingDialog: ProgressDialog? = null
    private val mSecondHandler = Handler(Looper.getMainLooper())
    private val mSecondTask = object : Runnable {
        override fun run() {
            try {
                if (isPlaying) mPlayedSeconds++
                doScheduleTaskPerSecond()
            } catch (e: Throwable) {
                e.printStackTrace()
            }
            mSecondHandler.postDelayed(this, 1000)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mSecondHandler.postDelayed(mSecondTask, 1000)
    }

    /** Called once a second while the screen lives. */
    open fun doScheduleTaskPerSecond() {}

    /** Runs the block; an exception it throws is shown to the user. */
    inline fun TryUI(block: () -> Unit) {
        try {
            block()
        } catch (e: Exception) {
            showExceptionMsg(e, this)
        }
    }

    override fun getDuration(): Long = mPlayedSeconds

    override fun renderGetPlayInfoLoading() {
        hideLoadingDialog()
        mLoadingDialog = ProgressDialog.show(this, null, "加载中...", true, false)
    }

    override fun hideLoadingDialog() {
        mLoadingDialog?.dismiss()
        mLoadingDialog = null
    }

    override fun renderErrorInit(e: Throwable?) {
        hideLoadingDialog()
        AppUtil.onActivityLoadError(this, e)
    }

    override fun renderExitSuccess() {
        finish()
    }

    /** Leaving goes through the presenter, which reports it when there is a sid. */
    override fun onBackPressed() {
        mPresenter.exitPlayer(currentPosition, maxPosition)
    }

    override fun onDestroy() {
        mSecondHandler.removeCallbacks(mSecondTask)
        hideLoadingDialog()
        super.onDestroy()
    }
}
