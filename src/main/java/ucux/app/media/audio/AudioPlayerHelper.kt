package ucux.app.media.audio

/** The app's one shared voice player. */
object AudioPlayerHelper {

    private val player = AudioPlayer()

    /** Plays the source; the one already playing stops instead (a second tap stops it). */
    @JvmStatic
    fun play(source: String, listener: AudioPlayer.AudioPlayerListener?) {
        if (player.source == source) player.stop()
        else player.play(source, listener)
    }

    @JvmStatic
    fun release() {
        player.stop()
    }
}
