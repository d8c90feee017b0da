package ucux.share.base

import android.content.Context
import android.widget.FrameLayout
import android.widget.VideoView

/**
 * Plays a live stream in a framework VideoView; the screen's controls are added over it.
 * Pausing stops the stream and resuming opens it again, as a live stream goes on meanwhile.
 */
class LivePlayerView(context: Context) : FrameLayout(context) {

    private val mVideoView = VideoView(context)
    private var mUrl: String? = null
    private var mStopped = false

    init {
        addView(mVideoView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    val isPlaying: Boolean get() = mVideoView.isPlaying

    fun startPlay(url: String) {
        mUrl = url
        mStopped = false
        mVideoView.setVideoPath(url)
        mVideoView.start()
    }

    fun onResume() {
        val url = mUrl ?: return
        if (mStopped) startPlay(url)
    }

    fun onPause() {
        if (mUrl == null || mStopped) return
        mVideoView.stopPlayback()
        mStopped = true
    }

    fun onDestroy() {
        mVideoView.stopPlayback()
        mUrl = null
    }
}
