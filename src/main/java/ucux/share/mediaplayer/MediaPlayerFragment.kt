package ucux.share.mediaplayer

import android.content.pm.ActivityInfo
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.MediaController
import android.widget.VideoView
import ucux.core.ui.base.BaseFragment
import ucux.frame.app.toast
import ucux.live.bean.temp.MediaPlayModel

/**
 * Plays one video in the framework's VideoView with a MediaController. Positions are in
 * milliseconds. Without forwarding, playback may not pass the furthest point reached.
 */
class MediaPlayerFragment : BaseFragment() {

    /** The URL being played ("" before the view is set up). */
    var dataUrl: String = ""
        private set
    var mMediaController: MediaController? = null
        private set
    private var mVideoView: VideoView? = null
    private var mMaxPosition = 0L
    private var mCanForward = true

    private val mListener get() = activity as? OnMediaPlayerActivityFeedbackListener

    override fun onCreateContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = FrameLayout(inflater.context)
        root.setBackgroundColor(Color.BLACK)
        mVideoView = VideoView(inflater.context)
        root.addView(mVideoView, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        return root
    }

    override fun initViews(view: View, savedInstanceState: Bundle?) {
        val args = arguments ?: Bundle()
        dataUrl = args.getString(EXTRA_URL) ?: ""
        mCanForward = args.getBoolean(EXTRA_CAN_FORWARD, true)
        mMaxPosition = args.getLong(EXTRA_MAX_POSITION)
        val position = args.getLong(EXTRA_POSITION)

        val controller = object : MediaController(view.context) {
            override fun show(timeout: Int) {
                super.show(timeout)
                mListener?.onMediaControllerShown()
            }

            override fun hide() {
                super.hide()
                mListener?.onMediaControllerHidden()
            }
        }
        mMediaController = controller
        mVideoView!!.apply {
            setMediaController(controller)
            setOnErrorListener { _, _, _ ->
                context?.toast("视频无法播放")
                true
            }
            setVideoURI(Uri.parse(dataUrl))
            if (position > 0) seekTo(position.toInt())
            if (args.getBoolean(EXTRA_AUTO_PLAY)) start()
        }
    }

    /** Keeps the furthest point reached; without forwarding, a jump past it is taken back. */
    fun doScheduleTaskPerSecond() {
        val videoView = mVideoView ?: return
        val current = videoView.currentPosition.toLong()
        if (!mCanForward && current > mMaxPosition + FORWARD_TOLERANCE) {
            videoView.seekTo(mMaxPosition.toInt())
            context?.toast("不能快进")
            return
        }
        mMaxPosition = Math.max(mMaxPosition, current)
    }

    /** A landscape player turns back to portrait first; otherwise the back press is not taken. */
    fun onInterceptBackPressed(): Boolean {
        val act = activity ?: return false
        if (act.requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            act.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            return true
        }
        return false
    }

    fun getCurrentPlayPosition(): Long = mVideoView?.currentPosition?.toLong() ?: 0L

    fun getMaxPlayPosition(): Long = Math.max(mMaxPosition, getCurrentPlayPosition())

    fun getTotalDuration(): Long = Math.max(0L, mVideoView?.duration?.toLong() ?: 0L)

    fun isMediaPlaying(): Boolean = mVideoView?.isPlaying ?: false

    /** Pauses the video (for instance while it is cast elsewhere). */
    fun processVideoActPropertyPause() {
        mVideoView?.pause()
    }

    override fun onDestroyView() {
        mVideoView?.stopPlayback()
        super.onDestroyView()
    }

    companion object {
        private const val EXTRA_URL = "url"
        private const val EXTRA_AUTO_PLAY = "auto_play"
        private const val EXTRA_POSITION = "position"
        private const val EXTRA_MAX_POSITION = "max_position"
        private const val EXTRA_CAN_FORWARD = "can_forward"
        /** Playback moves about a second between ticks; more than this is a jump. */
        private const val FORWARD_TOLERANCE = 2000L

        /** The server's callback configs are taken for the caller's sake only: this player runs none. */
        @Suppress("UNUSED_PARAMETER")
        fun newInstance(url: String, autoPlay: Boolean, position: Long, maxPosition: Long, canForward: Boolean,
                        callBackConfigs: List<MediaPlayModel.AppCallBackConfig>?): MediaPlayerFragment {
            return MediaPlayerFragment().apply {
                arguments = Bundle().apply {
                    putString(EXTRA_URL, url)
                    putBoolean(EXTRA_AUTO_PLAY, autoPlay)
                    putLong(EXTRA_POSITION, position)
                    putLong(EXTRA_MAX_POSITION, maxPosition)
                    putBoolean(EXTRA_CAN_FORWARD, canForward)
                }
            }
        }
    }
}
