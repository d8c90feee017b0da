/*
 * Keeps at most one MediaPlayer at a time. play releases any earlier player, then prepares the new
 * source synchronously and starts it. Completion, a player error or an exception each end in stop,
 * which releases the player and clears the source and the listener.
 */
package ucux.app.media.audio

import android.media.MediaPlayer

/** Plays one voice at a time with the framework's MediaPlayer, telling its listener. */
class AudioPlayer {

    interface AudioPlayerListener {
        fun onPlayStart()

        fun onPlayStop()

        fun onPlayError(message: String)
    }

    private var player: MediaPlayer? = null

    private var listener: AudioPlayerListener? = null

    /** The source now playing, or null. */
    var source: String? = null
        private set

    fun play(source: String, listener: AudioPlayerListener?) {
        stop()
        this.source = source
        this.listener = listener
        val mp = MediaPlayer()
        player = mp
        try {
            mp.setDataSource(source)
            mp.setOnCompletionListener { stop() }
            // Returning true marks the error as handled, so the completion listener is not called
            // as well.
            mp.setOnErrorListener { _, _, _ ->
                fail("播放失败")
                true
            }
            mp.prepare()
            mp.start()
            listener?.onPlayStart()
        } catch (e: Exception) {
            fail("播放失败：" + (e.message ?: source))
        }
    }

    private fun fail(message: String) {
        // The listener is saved before stop clears it, so it gets onPlayStop first and then
        // onPlayError.
        val l = listener
        stop()
        l?.onPlayError(message)
    }

    fun stop() {
        val mp = player ?: return
        player = null
        source = null
        mp.release()
        val l = listener
        listener = null
        l?.onPlayStop()
    }
}
