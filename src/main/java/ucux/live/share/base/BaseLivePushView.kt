/*
 * Wraps the streaming library's MediaStreamingManager in an abstract FrameLayout that shows the
 * camera preview and pushes it as a live stream. The constructor inflates the layout, creates the
 * manager and builds the default camera, microphone and watermark settings. The caller adjusts
 * orientation or camera, then calls prepare() with the push URL, which registers this view for
 * every callback. The READY state then queues a start. Start, stop, mute, beauty filter and zoom
 * all go through mHandler on the main looper, where delays and duplicate checks collapse repeated
 * requests. The host must forward onResume, onPause and onDestroy.
 */
package ucux.live.share.base

import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.ActivityInfo
import android.hardware.Camera
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout

import com.qiniu.pili.droid.streaming.AVCodecType
import com.qiniu.pili.droid.streaming.AudioSourceCallback
import com.qiniu.pili.droid.streaming.CameraStreamingSetting
import com.qiniu.pili.droid.streaming.MediaStreamingManager
import com.qiniu.pili.droid.streaming.MicrophoneStreamingSetting
import com.qiniu.pili.droid.streaming.StreamStatusCallback
import com.qiniu.pili.droid.streaming.StreamingProfile
import com.qiniu.pili.droid.streaming.StreamingSessionListener
import com.qiniu.pili.droid.streaming.StreamingState
import com.qiniu.pili.droid.streaming.StreamingStateChangedListener
import com.qiniu.pili.droid.streaming.SurfaceTextureCallback
import com.qiniu.pili.droid.streaming.WatermarkSetting

import halo.common.util.orDefault

import java.nio.ByteBuffer

import ucux.frame.app.printDebug
import ucux.frame.app.showExceptionMsg
import ucux.live.R
import ucux.live.activity.livepush.gles.FBO
import ucux.live.activity.livepush.view.CameraPreviewFrameView
import ucux.live.activity.livepush.view.FocusIndicatorRotateLayout
import ucux.share.base.MediaStateView

/**
 * 抽象出直播的基本操作,渲染,开始直播,停止直播等.
 */

abstract class BaseLivePushView : FrameLayout, CameraPreviewFrameView.CameraPreviewFrameListener, StreamingStateChangedListener, SurfaceTextureCallback, StreamingSessionListener, StreamStatusCallback, AudioSourceCallback {

    enum class AVType {
        SD,
        HD,
        HD_PLUS,
        FHD
    }

    /**
     * Setter pushes the profile to the manager at once, which works because the constructor has
     * already created mMediaStreamingManager; the getter returns the same object that prepare()
     * and the orientation methods change in place.
     */
    var streamingProfile: StreamingProfile
        get() = mStreamingProfile
        set(profile) {
            mStreamingProfile = profile
            mMediaStreamingManager.setStreamingProfile(mStreamingProfile)
        }

    protected lateinit var mCameraSurfaceView: CameraPreviewFrameView
    protected lateinit var mStateView: MediaStateView


    protected lateinit var mFocusLayout: FocusIndicatorRotateLayout
    protected lateinit var mFocusView: View

    /**
     * A fresh profile that setInitStreamingScreenOrientation, prepare and the orientation switcher
     * write into before it is handed to the manager.
     */
    protected var mStreamingProfile: StreamingProfile = StreamingProfile()
    protected lateinit var mWatermarkSetting: WatermarkSetting

    protected lateinit var mCameraStreamingSetting: CameraStreamingSetting
    protected lateinit var mMicrophoneStreamingSetting: MicrophoneStreamingSetting

    protected lateinit var mMediaStreamingManager: MediaStreamingManager


    /**
     * The no-argument Handler binds to the looper of the thread that builds the view; it is used
     * only to post updates to mStateView, because the state callbacks may arrive off that thread.
     */
    protected var mUiHandler = Handler()

    @SuppressLint("HandlerLeak")
    protected var mHandler: Handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            if (msg.what == MSG_START_STREAMING) {
                // 推流启动放到子线程执行
                Thread(Runnable { mMediaStreamingManager.startStreaming() }).start()
            } else if (msg.what == MSG_STOP_STREAMING) {
                // A stop is skipped unless the flag says streaming, and the flag stays true if the
                // manager reports that stopping failed.
                if (isStreaming()) {
                    val stopped = mMediaStreamingManager.stopStreaming()
                    setStreamingFlag(!stopped)
                }
            } else if (msg.what == MSG_SET_ZOOM) {
                // mCurrentZoom is read when the message is delivered, so the value computed by the
                // last gesture event within the 33 ms window is the one applied.
                mMediaStreamingManager.setZoomValue(mCurrentZoom)
            } else if (msg.what == MSG_MUTE) {
                // Toggling happens here rather than in switchMute, so each delivered MSG_MUTE
                // flips the state exactly once.
                mIsMuteFlag = !mIsMuteFlag
                mMediaStreamingManager.mute(mIsMuteFlag)
            } else if (msg.what == MSG_FB) {
                mIsFBFlag = !mIsFBFlag
                mMediaStreamingManager.setVideoFilterType(if (mIsFBFlag) CameraStreamingSetting.VIDEO_FILTER_TYPE.VIDEO_FILTER_BEAUTY else CameraStreamingSetting.VIDEO_FILTER_TYPE.VIDEO_FILTER_NONE)

            }
        }
    }


    //当前摄像头视角
    protected lateinit var mCurrentCamFacingIndex: CameraStreamingSetting.CAMERA_FACING_ID
    /**
     * Set by the READY state and cleared by onPause; tap-to-focus and pinch zoom are ignored while
     * it is false.
     */
    protected var mIsReady: Boolean = false


    /**
     * 当前是否是美颜
     */
    private var mIsFBFlag: Boolean = false
    /**
     * 初始化为竖屏或横屏
     */
    protected var mIsOrientationLandscape: Boolean = false


    /**
     * 是否 (闭麦)静音状态
     */
    protected var mIsMuteFlag: Boolean = false

    /**
     * Stays 0 until READY reads it from the manager, so every zoom computed before then clamps to
     * 0.
     */
    private var mMaxZoom: Int = 0
    private var mCurrentZoom = 0


    protected var mIsStreamingFlag: Boolean = false
    /**
     * Raised by the orientation switcher and consumed by the SHUTDOWN branch, which restarts the
     * stream once and clears it.
     */
    private var isScreenOrientationChangedFlag = false
    protected var mIsTorchOnFlag: Boolean = false

    /**
     * Created on first use; onSurfaceCreated initializes it, onSurfaceChanged sizes it,
     * onDrawFrame draws through it and onSurfaceDestroyed releases it.
     */
    private val mFBO: FBO by lazy { FBO() }


    var isOnResume: Boolean = false
        private set

    /**
     * Called from initManager during the superclass constructor, so an override runs before the
     * subclass's own properties are initialized and must not read them.
     */
    abstract fun getDefaultAVCodecType(): AVCodecType

    companion object {
        public val TAG = "BaseLivePushView"
        /**
         * Minimum gap in milliseconds between two zoom updates sent to the manager.
         */
        private val ZOOM_MINIMUM_WAIT_MILLIS = 33

        protected val MSG_START_STREAMING = 0
        protected val MSG_STOP_STREAMING = 1
        private val MSG_SET_ZOOM = 2
        private val MSG_MUTE = 3
        private val MSG_FB = 4

    }

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    /**
     * All three constructors end here, so every construction path inflates the layout and creates
     * the manager.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        prepareViews()
    }

    /**
     * The layout is inflated without attaching it and then added as a child; initViews runs last
     * because the manager needs the preview view found here.
     */
    protected fun prepareViews() {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val view = inflater.inflate(R.layout.view_base_live_push, this, false)
        addView(view)

        mFocusLayout=view.findViewById(R.id.focus_indicator_rotate_layout)
        mFocusView=view.findViewById(R.id.focus_indicator)
        mCameraSurfaceView = view.findViewById(R.id.cameraPreview_surfaceView)
        mStateView = view.findViewById(R.id.v_state)
        mStateView.setRetryClickListener(mStateViewRetryClickListener)

        initViews()
    }

    /**
     * Order matters: the manager is built on mCameraSurfaceView, and the settings created next are
     * only consumed later by prepare(); each init step is open so a subclass can replace it.
     */
    protected fun initViews() {

        mCameraSurfaceView.setCameraPreviewFrameListener(this)
        initManager()
        initCameraStreamingSetting()
        initMicrophoneStreamingSetting()
        initWatermarkSetting()


    }

    protected open fun initManager() {
        mMediaStreamingManager = MediaStreamingManager(context, mCameraSurfaceView, getDefaultAVCodecType())
        // 开启 Debugging 日志
        mMediaStreamingManager.setNativeLoggingEnabled(true)
    }


    protected open fun initCameraStreamingSetting() {
        mCurrentCamFacingIndex = Configs.chooseDefaultCameraFacingId()
        mCameraStreamingSetting = PlayerHelper.createDefaultCameraStreamingSetting(mCurrentCamFacingIndex)
    }

    /**
     * The new id reaches the manager through prepare(), which passes mCameraStreamingSetting; once
     * prepared, switchCamera() is the path that talks to the manager.
     */
    fun setInitCameraFacingId(id: CameraStreamingSetting.CAMERA_FACING_ID) {
        mCurrentCamFacingIndex = id
        mCameraStreamingSetting.setCameraFacingId(id)

    }

    protected open fun initMicrophoneStreamingSetting() {
        mMicrophoneStreamingSetting = PlayerHelper.createDefaultMicrophoneStreamingSetting()
    }

    protected open fun initWatermarkSetting() {
        mWatermarkSetting = PlayerHelper.createDefaultWatermarkSetting(context)
    }

    /**
     * Only SCREEN_ORIENTATION_LANDSCAPE selects landscape; every other value, sensor or reverse
     * landscape included, is treated as portrait. It changes only the profile, so it belongs
     * before prepare().
     */
    fun setInitStreamingScreenOrientation(orientation: Int) {
        if (orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {//横屏直播
            mIsOrientationLandscape = true
            mStreamingProfile.setEncodingOrientation(StreamingProfile.ENCODING_ORIENTATION.LAND)
        } else {
            mIsOrientationLandscape = false
            mStreamingProfile.setEncodingOrientation(StreamingProfile.ENCODING_ORIENTATION.PORT)
        }


    }

    /**
     * Same as the property setter, but can also queue a start that runs 50 ms later.
     */
    fun setStreamingProfile(profile: StreamingProfile, startStreaming: Boolean) {
        mStreamingProfile = profile
        mMediaStreamingManager.setStreamingProfile(mStreamingProfile)
        if (startStreaming) {
            startStreaming()
        }
    }

    /**
     * 准备开始直播 ,并将辅助参数设置到推流器里,
     * 会自动唤入 {@see public void onStateChanged(StreamingState streamingState, Object extra)}
     *
     * @param pushUrl
     */
    fun prepare(pushUrl: String) {
        // The URL is stored in the profile before prepare so the manager receives it together with
        // the other settings.
        mStreamingProfile.setPublishUrl(pushUrl)
        // Reapplies the current mute flag so a mute chosen before preparing carries into the new
        // session.
        mMediaStreamingManager.mute(mIsMuteFlag)
        mMediaStreamingManager.prepare(mCameraStreamingSetting, mMicrophoneStreamingSetting, mWatermarkSetting, mStreamingProfile)

        // Registers this view for all five callback interfaces; onStateChanged then drives the
        // visible state and auto-starts on READY.
        mMediaStreamingManager.setStreamingStateListener(this)
        mMediaStreamingManager.setSurfaceTextureCallback(this)
        mMediaStreamingManager.setStreamingSessionListener(this)
        mMediaStreamingManager.setStreamStatusCallback(this)
        mMediaStreamingManager.setAudioSourceCallback(this)
        setFocusAreaIndicator()
    }

    protected fun setStreamingFlag(isStreaming: Boolean) {
        this.mIsStreamingFlag = isStreaming
    }

    /**
     * Returns the texture produced by the FBO in place of the camera texture texId; the transform
     * matrix is not used.
     */
    override fun onDrawFrame(texId: Int, texWidth: Int, texHeight: Int, transformMatrix: FloatArray?): Int {
        return mFBO.drawFrame(texId, texWidth, texHeight)
    }

    /**
     * The FBO is sized from the view's own width and height, not from the width and height passed
     * in.
     */
    override fun onSurfaceChanged(width: Int, height: Int) {
        Log.i(TAG, "onSurfaceChanged width:" + getWidth() + ",height:" + getHeight())

        mFBO.updateSurfaceSize(getWidth(), getHeight())
    }

    override fun onSurfaceCreated() {
        Log.i(TAG, "onSurfaceCreated")
        mFBO.initialize(context)
    }

    override fun onSurfaceDestroyed() {
        Log.i(TAG, "onSurfaceDestroyed")
        mFBO.release()
    }

    /**
     * Restarts directly on the callback's thread instead of queuing through mHandler, and reports
     * the manager's result as the answer.
     */
    override fun onRestartStreamingHandled(err: Int): Boolean {
        printDebug("onRestartStreamingHandled(err=" + err + ")",TAG)
        Log.i(TAG, "onRestartStreamingHandled")
        return mMediaStreamingManager.startStreaming()
    }

    override fun notifyStreamStatusChanged(streamStatus: StreamingProfile.StreamStatus?) {

    }

    /**
     * Takes the first size in list order whose height is at least 480; for heights 240, 480 and
     * 720 it picks 480. It returns null for a null or empty list or when no size reaches 480.
     */
    override fun onPreviewSizeSelected(list: List<Camera.Size>?): Camera.Size? {
        printDebug("onPreviewSizeSelected",TAG)

        var size: Camera.Size? = null
        if (list != null && list.isNotEmpty()) {
            for (candidate in list) {
                if (candidate.height >= 480) {
                    size = candidate
                    break
                }
            }
        }
        return size
    }

    override fun onPreviewFpsSelected(fpsList: List<IntArray>?): Int {
        return -1
    }

    /**
     * On an audio recording failure it switches to the software video codec, restarts directly and
     * always reports the failure as handled.
     */
    override fun onRecordAudioFailedHandled(err: Int): Boolean {
        mMediaStreamingManager.updateEncodingType(AVCodecType.SW_VIDEO_CODEC)
        mMediaStreamingManager.startStreaming()
        return true
    }

    /**
     * Taps before READY fall through as unhandled; each handled tap re-binds the focus indicator
     * before passing the tap position to the manager.
     */
    override fun onCameraPreviewFrameSingleTapUp(e: MotionEvent?): Boolean {
        if (!mIsReady) {
            return false
        }
        setFocusAreaIndicator()
        mMediaStreamingManager.doSingleTapUp(e?.getX()?.toInt().orDefault(0), e?.getY()?.toInt().orDefault(0))
        return true
    }

    /**
     * The pinch factor scales mMaxZoom and is clamped to 0..mMaxZoom. With a max of 30, 0.5 gives
     * 15, 1.4 gives 42 then 30, and -0.2 gives -6 then 0. It returns true only when it queued a
     * message; while one is pending it returns false, but the new value still applies when that
     * message fires.
     */
    override fun onCameraPreviewFrameZoomValueChanged(factor: Float): Boolean {
        if (!mIsReady) {
            return false
        }
        if (!mMediaStreamingManager.isZoomSupported()) {
            return false
        }


        mCurrentZoom = (mMaxZoom * factor).toInt()
        mCurrentZoom = Math.min(mCurrentZoom, mMaxZoom)
        mCurrentZoom = Math.max(0, mCurrentZoom)
        Log.d(TAG, "zoom ongoing, scale: " + mCurrentZoom + ",factor:" + factor + ",maxZoom:" + mMaxZoom)
        if (!mHandler.hasMessages(MSG_SET_ZOOM)) {
            mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_SET_ZOOM), ZOOM_MINIMUM_WAIT_MILLIS.toLong())
            return true
        }
        return false
    }

    override fun onStateChanged(streamingState: StreamingState?, extra: Any?) {
        printDebug("streamingState = " + streamingState + " extra=" + extra,TAG)

        // A null state simply hides the overlay.
        if (streamingState == null) {
            mUiHandler.post { mStateView.hide() }
            return
        }
        when (streamingState) {
            StreamingState.PREPARING -> {
                mUiHandler.post { mStateView.showLoadingContent("正在连接，请稍后...") }
                return
            }
            // Readiness unlocks focus and zoom, records the device's zoom range and queues the
            // start 50 ms later.
            StreamingState.READY -> {
                mIsReady = true
                mMaxZoom = mMediaStreamingManager.getMaxZoom()
                startStreaming()
                return
            }
            StreamingState.CONNECTING -> {
                mUiHandler.post { mStateView.showLoadingContent("连接成功,准备直播.") }
                return
            }
            // The only place that marks the view as streaming.
            StreamingState.STREAMING -> {
                setStreamingFlag(true)
                mUiHandler.post { mStateView.hide() }
                return
            }
            // A shutdown caused by an orientation change restarts the stream once; any other
            // shutdown just clears the flag.
            StreamingState.SHUTDOWN -> {
                setStreamingFlag(false)
                if (isScreenOrientationChangedFlag) {
                    isScreenOrientationChangedFlag = false
                    startStreaming()
                    return
                }
                return
            }
            StreamingState.IOERROR -> {
                mUiHandler.post { mStateView.showRetryContent("直播连接失败,请检查网络或服务器") }
                return
            }
            // Buffer and audio-failure states change nothing on screen.
            StreamingState.SENDING_BUFFER_EMPTY -> {
                return
            }
            StreamingState.SENDING_BUFFER_FULL -> {
                return
            }
            StreamingState.AUDIO_RECORDING_FAIL -> {
                return
            }
            StreamingState.OPEN_CAMERA_FAIL -> {
                mUiHandler.post { mStateView.showRetryContent("打开摄像头失败,请检查是否允许使用摄像头.\nOpen Camera Fail. id:$extra") }
                return
            }
            StreamingState.DISCONNECTED -> {

                mUiHandler.post { mStateView.showRetryContent("直播未连接") }
                return
            }
            StreamingState.UNKNOWN -> {

                mUiHandler.post { mStateView.showRetryContent("未知情况,退出或重试.") }
                return
            }
            StreamingState.INVALID_STREAMING_URL -> {

                mUiHandler.post { mStateView.showOnlyContent("不可用的资源\nInvalid streaming remoteUrl:$extra\"") }
                return
            }
            StreamingState.UNAUTHORIZED_STREAMING_URL -> {

                mUiHandler.post { mStateView.showOnlyContent("Unauthorized streaming remoteUrl:" + extra) }
                return
            }
            // A non-Int extra is logged as null through the safe cast.
            StreamingState.CAMERA_SWITCHED -> {
                if (extra != null) {
                    Log.i(TAG, "current camera id:" + (extra as? Int))
                }
                Log.i(TAG, "camera switched")
                return
            }
            StreamingState.TORCH_INFO -> {
                val isSupportedTorch = extra as? Boolean
                Log.i(TAG, "isSupportedTorch=" + isSupportedTorch)
                return
            }
            else -> mUiHandler.post { mStateView.hide() }
        }


    }


    /**
     * Only logs each buffer; the audio data is neither read nor changed.
     */
    override fun onAudioSourceAvailable(byteBuffer: ByteBuffer?, size: Int, timestampNs: Long, eof: Boolean) {
        printDebug("onAudioSourceAvailable(byteBuffer = " + byteBuffer + " size＝" + size + " timestampNs=" + timestampNs + " eof=" + eof + ")",TAG)

    }

    /**
     * Binds the focus ring views to the manager; called from prepare() and again before each tap
     * focus.
     */
    protected fun setFocusAreaIndicator() {
        mMediaStreamingManager.setFocusAreaIndicator(mFocusLayout, mFocusView)
    }

    fun onResume() {
        isOnResume = true
        mMediaStreamingManager.resume()
    }

    /**
     * Clears readiness and the streaming flag without waiting for SHUTDOWN, and drops every queued
     * command, including pending mute or beauty toggles, before pausing the manager.
     */
    fun onPause() {
        isOnResume = false
        mIsReady = false
        setStreamingFlag(false)
        mHandler.removeCallbacksAndMessages(null)
        mMediaStreamingManager.pause()
    }

    /**
     * Both handlers are emptied first so no queued command or UI update runs against the destroyed
     * manager.
     */
    fun onDestroy() {
        mHandler.removeCallbacksAndMessages(null)
        mUiHandler.removeCallbacksAndMessages(null)
        mMediaStreamingManager.destroy()
    }

    fun isStreaming(): Boolean {
        return mIsStreamingFlag
    }

    fun isMute(): Boolean {
        return mIsMuteFlag
    }

    /**
     * Removing first makes rapid calls collapse into one start. Calls at 0 and 30 ms yield a
     * single start at 80 ms.
     */
    fun startStreaming() {
        mHandler.removeMessages(MSG_START_STREAMING)
        mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_START_STREAMING), 50)
    }

    /**
     * Debounced like startStreaming; whether a stop actually happens is decided by isStreaming()
     * at delivery time.
     */
    fun stopStreaming() {
        mHandler.removeMessages(MSG_STOP_STREAMING)
        mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_STOP_STREAMING), 50)
    }

    /**
     * The handler catches only what startStreaming throws while queuing; errors in the actual
     * start on the worker thread are not caught here.
     */
    private val mStateViewRetryClickListener = OnClickListener {
        try {
            startStreaming()
        }catch (e:Exception){
            e.printStackTrace()
            showExceptionMsg(e,context)
        }
    }


    /**
     * The flag tracks requests, not the torch support reported through TORCH_INFO, so repeated
     * calls reach the manager only once.
     */
    fun turnLightOn() {
        if (mIsTorchOnFlag) {
            return
        }
        mIsTorchOnFlag = true
        mMediaStreamingManager.turnLightOn()
    }

    fun turnLightOff() {
        if (mIsTorchOnFlag) {
            mIsTorchOnFlag = false
            mMediaStreamingManager.turnLightOff()
        }
    }

    /**
     * The stored facing flips before the manager is asked, and it stays flipped even when the
     * switch returns false.
     */
    fun switchCamera(): Boolean {
        if (mCurrentCamFacingIndex == CameraStreamingSetting.CAMERA_FACING_ID.CAMERA_FACING_BACK) {
            mCurrentCamFacingIndex = CameraStreamingSetting.CAMERA_FACING_ID.CAMERA_FACING_FRONT
        } else {
            mCurrentCamFacingIndex = CameraStreamingSetting.CAMERA_FACING_ID.CAMERA_FACING_BACK
        }
        return mMediaStreamingManager.switchCamera(mCurrentCamFacingIndex)
    }

    fun getCurrentCameraFacingId(): CameraStreamingSetting.CAMERA_FACING_ID {
        return mCurrentCamFacingIndex
    }

    /**
     * Requests made while a toggle is still queued are dropped, so a quick double tap flips mute
     * once, not twice.
     */
    fun switchMute() {
        if (!mHandler.hasMessages(MSG_MUTE)) {
            mHandler.sendEmptyMessage(MSG_MUTE)
        }
    }

    fun switchFB() {
        if (!mHandler.hasMessages(MSG_FB)) {
            mHandler.sendEmptyMessage(MSG_FB)
        }

    }

    /**
     * Removing before posting means only the latest orientation request runs, and it runs once.
     */
    fun setScreenOrientation(isLandscape: Boolean) {
        mIsOrientationLandscape = isLandscape
        mUiHandler.removeCallbacks(mEncodingOrientationSwitcher)
        mUiHandler.post(mEncodingOrientationSwitcher)
    }

    /**
     * 屏幕方向变化时更新推流设置
     */
    private val mEncodingOrientationSwitcher = Runnable {
        try {
            stopStreaming()
            // This pairs with the SHUTDOWN branch of onStateChanged. The stop is queued 50 ms
            // later, so the flag is already set when the shutdown of a running stream arrives.
            isScreenOrientationChangedFlag = isStreaming()
            // The profile gets the new orientation and is re-applied before the manager is told
            // that the activity rotated.
            mStreamingProfile.setEncodingOrientation(if (mIsOrientationLandscape) StreamingProfile.ENCODING_ORIENTATION.LAND else StreamingProfile.ENCODING_ORIENTATION.PORT)
            mMediaStreamingManager.setStreamingProfile(mStreamingProfile)
            mMediaStreamingManager.notifyActivityOrientationChanged()
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }
}
