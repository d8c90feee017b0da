/*
 * Drives a player screen. init builds the play model straight from the Uri or, when a sid query
 * parameter is present, through an async request, and reports the outcome to the view. With a sid
 * it also polls statistics on a Handler: startStatisTimer posts the runnable, each
 * PlayCntSubscriber callback reposts it, and stopStatisTimer cancels. exitPlayer sends an exit
 * request but reports success at once without waiting. Subclasses supply the request observables
 * and the Uri parsing.
 */
package ucux.share.base

import android.net.Uri
import android.os.Handler
import rx.Observable
import rx.Subscription
import ucux.core.UxException
import ucux.core.content.net.base.apiScheduler
import ucux.frame.api.base.ApiSubscriber
import ucux.live.bean.temp.PlayerModel
import ucux.live.bean.temp.PlayerStatisModel
import ucux.live.share.base.PlayerActivityView

/**
 * 音视频播放逻辑组建
 */
abstract class PlayerPresenter<T : PlayerModel>(
        val mData: Uri,
        val view: PlayerActivityView<T>) {
    /**
     * Null until init yields a model, and reset to null by a null sid response. createResponseData
     * then sends an empty Url.
     */
    var mPlayModel: T? = null
    internal val sid: String? by lazy { mData.getQueryParameter("sid") }
    protected val extraparams: String by lazy { mData.getQueryParameter("extraparams") ?: "" }//外部传入的参数，作为播放记时接口的数据
    private val path: String? by lazy { mData.path }

    /**
     * Created on first use with the Looper of the calling thread, so polls run on that thread.
     */
    val mHandler: Handler by lazy { Handler() }//计时用的handler

    /**
     * Overwritten by PlayCntSubscriber after each result and reused as the delay after an error.
     */
    internal var mPreviousInterval: Long = 30000 //上次的获取计数的间隔时间
    private var mPlayCntSubscription: Subscription? = null
    /**
     * Each run starts one statistics request. Only the latest subscription is kept, for
     * stopStatisTimer to cancel.
     */
    private val mPlayCntRunnable = Runnable {
        mPlayCntSubscription = createStatisTask().apiScheduler()
                .subscribe(PlayCntSubscriber(this))
    }

    protected abstract fun createStatisTask(): Observable<PlayerStatisModel>

    internal fun updateStatisInfo(delayTime: Long) {
        // Without a sid nothing is scheduled, so the statistics timer is inert for Uri-only
        // playback.
        if (sid.isNullOrEmpty()) {
            return
        }
        // Removing first keeps at most one pending poll, so a reschedule replaces the earlier one
        // rather than doubling the rate.
        mHandler.removeCallbacks(mPlayCntRunnable)
        mHandler.postDelayed(mPlayCntRunnable, delayTime)
    }

    /**
     * 开始计时
     */
    fun startStatisTimer() {
        // A 100 ms delay makes the first poll come almost at once. Later delays come from
        // mPreviousInterval.
        updateStatisInfo(100)
    }

    /**
     * 停止计时
     */
    fun stopStatisTimer() {
        // Clears every pending callback on mHandler, not only the statistics poll, and drops
        // the poll in flight.
        mHandler.removeCallbacksAndMessages(null)
        mPlayCntSubscription?.unsubscribe()
    }

    fun init() {
        if (sid.isNullOrEmpty()) {
            initByUriData()
        } else {
            initBySid(sid!!)
        }
    }

    protected abstract fun uriToModel(uri: Uri): T?

    fun createResponseData(duration: Long, position: Long, maxPosition: Long): Map<String, Any?> {
        val url = mPlayModel?.url
        return mapOf(
                "Sid" to sid,
                "Url" to (url ?: ""),
                "Duration" to duration,
                "Position" to position,
                "MaxPosition" to maxPosition,
                "ExtraParams" to extraparams
        )
    }

    /**
     * 处理 Uri
     */
    private fun initByUriData() {
        mPlayModel = uriToModel(mData)
        mPlayModel?.let {
            view.renderPlayerView(it)
        }?: run {
            view.renderErrorInit(UxException("无法识别的操作：$mData"))
        }
    }

    /**
     * 通过 Sid 获取播放信息
     */
    private fun initBySid(sid: String) {
        val ob = createPlayInfoBySidRequest(sid)
        requestPlayInfoAsync(ob)
    }

    protected abstract fun createPlayInfoBySidRequest(sid: String): Observable<T>

    private fun requestPlayInfoAsync(ob: Observable<T>) {
        ob.apiScheduler()
                .subscribe(object : ApiSubscriber<T>() {
                    override fun onCompleted() {
                        view.hideLoadingDialog()
                    }

                    override fun onError(e: Throwable?) {
                        view.renderErrorInit(e)
                    }

                    override fun onStart() {
                        view.renderGetPlayInfoLoading()
                    }

                    override fun onNext(result: T?) {
                        // Assigned before the null check, so a null response also clears any
                        // earlier model.
                        mPlayModel = result
                        if (result == null) {
                            view.renderErrorInit(UxException("获取播放信息失败：data＝null"))
                        } else {
                            view.renderPlayerView(result)
                        }
                    }
                })
    }

    fun exitPlayer(position: Long, maxPosition: Long) {
        if (sid.isNullOrEmpty()) {
            view.renderExitSuccess()
            return
        }
        // The response is ignored and errors are only printed.
        createExitPlayerRequest(position, maxPosition, sid!!)
                .apiScheduler()
                .subscribe({ }, { e -> e.printStackTrace() })
        // Called without waiting for the exit request, so the view may close before it completes.
        view.renderExitSuccess()
    }

    protected abstract fun createExitPlayerRequest(position: Long, maxPosition: Long, sid: String): Observable<Any>
}
