package ucux.share.mediaplayer

/** What MediaPlayerFragment tells and asks the screen that hosts it. */
interface OnMediaPlayerActivityFeedbackListener {
    fun onMediaControllerShown()

    fun onMediaControllerHidden()

    /** Seconds played so far. */
    fun getMediaPlayerContinueTime(): Long

    fun isPlaying(): Boolean
}
