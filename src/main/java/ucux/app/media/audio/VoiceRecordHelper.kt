/*
 * Runs a hold-to-talk recording from one view's touch events. A press starts a MediaRecorder that
 * writes an AMR file named by the current time. Moving above the view's top edge toggles the
 * cancel hints, and releasing ends the recording as a finish or a cancel. While recording, a
 * CountDownTimer reports the time left each second and finishes at maxMilliseconds, and a Handler
 * loop reports the volume every 100 ms. recorder is non-null only between a successful start and
 * the next stop; finish, cancel and the volume loop do nothing while it is null.
 */
package ucux.app.media.audio

import android.annotation.SuppressLint
import android.content.Context
import android.media.MediaRecorder
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import java.io.File

/**
 * Records a voice with the framework's MediaRecorder while the bound view is held: moving the
 * finger up out of the view and releasing cancels; releasing inside finishes, as does reaching
 * the longest time. Files go to the "voice" folder of the app's files.
 */
class VoiceRecordHelper(private val context: Context) {

    interface VoiceRecordStateCallback {
        /** 0 to 13, from quiet to loud. */
        fun notifyVolumeLevel(level: Int)

        fun notifyMillisUntilFinished(millisUntilFinished: Long, maxMilliseconds: Long)

        fun onRecordStart()

        fun onRecordFail(e: Exception)

        fun onRecordCancel(message: String?)

        fun onRecordFinish(audioDirPath: String, fileName: String?)

        fun onReleaseToCancelHint()

        fun onMoveUpToCancelHint()
    }

    var maxMilliseconds = 60_000L

    var minMilliseconds = 1_000L

    val audioDirPath: String = File(context.filesDir, "voice").absolutePath

    private var recorder: MediaRecorder? = null

    private var fileName: String? = null

    private var startTime = 0L

    private var timer: CountDownTimer? = null

    private var cancelHint = false

    private val handler = Handler(Looper.getMainLooper())

    @SuppressLint("ClickableViewAccessibility")
    fun bindRecordView(view: View, callback: VoiceRecordStateCallback) {
        view.setOnTouchListener { v, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    v.isPressed = true
                    start(callback)
                }
                MotionEvent.ACTION_MOVE -> if (recorder != null) {
                    // Touch y is relative to the view, so a negative value means the finger is
                    // above its top edge. The hint callback fires only when this changes.
                    val up = event.y < 0
                    if (up != cancelHint) {
                        cancelHint = up
                        if (up) callback.onReleaseToCancelHint() else callback.onMoveUpToCancelHint()
                    }
                }
                MotionEvent.ACTION_UP -> {
                    v.isPressed = false
                    if (event.y < 0) cancel(callback, null) else finish(callback)
                }
                MotionEvent.ACTION_CANCEL -> {
                    v.isPressed = false
                    cancel(callback, null)
                }
            }
            // Consuming every event keeps the move and up events coming to this listener.
            true
        }
    }

    @Suppress("DEPRECATION")
    private fun start(callback: VoiceRecordStateCallback) {
        // A second press during a recording is ignored.
        if (recorder != null) return
        val name = "${System.currentTimeMillis()}.amr"
        val mr = MediaRecorder()
        try {
            File(audioDirPath).mkdirs()
            mr.setAudioSource(MediaRecorder.AudioSource.MIC)
            mr.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB)
            mr.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB)
            mr.setOutputFile(File(audioDirPath, name).absolutePath)
            mr.prepare()
            mr.start()
        } catch (e: Exception) {
            // The recorder is stored only after it starts. A failed start therefore leaves the
            // helper idle, and later moves or releases do nothing.
            mr.release()
            File(audioDirPath, name).delete()
            callback.onRecordFail(e)
            return
        }
        recorder = mr
        fileName = name
        cancelHint = false
        startTime = SystemClock.elapsedRealtime()
        callback.onRecordStart()
        // maxMilliseconds is read here, so a change to it takes effect from the next recording.
        timer = object : CountDownTimer(maxMilliseconds, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                callback.notifyMillisUntilFinished(millisUntilFinished, maxMilliseconds)
            }

            override fun onFinish() {
                finish(callback)
            }
        }.start()
        pollVolume(callback)
    }

    private fun pollVolume(callback: VoiceRecordStateCallback) {
        val mr = recorder ?: return
        val amplitude = try { mr.maxAmplitude } catch (e: Exception) { 0 }
        // maxAmplitude runs from 0 to 32767, so 16384 gives 16384 * 14 / 32768 = 7 and 32767 gives
        // 13. The clamp keeps the result within 0 to 13.
        callback.notifyVolumeLevel((amplitude * 14 / 32768).coerceIn(0, 13))
        // The loop ends once stop clears recorder or a newer recorder replaces it.
        handler.postDelayed({ if (recorder === mr) pollVolume(callback) }, 100)
    }

    /** Stops the recorder; false when it failed (nothing usable was recorded). */
    private fun stop(): Boolean {
        val mr = recorder ?: return false
        recorder = null
        timer?.cancel()
        timer = null
        return try {
            mr.stop()
            true
        } catch (e: RuntimeException) {
            false
        } finally {
            mr.release()
        }
    }

    private fun finish(callback: VoiceRecordStateCallback) {
        // When the timer has already finished the recording, the later release returns here
        // without a second callback.
        if (recorder == null) return
        val file = File(audioDirPath, fileName)
        // Elapsed time is measured before stopping. For example, 600 ms is below the 1000 ms
        // minimum, so the file is deleted and the cancel callback gets a message.
        val elapsed = SystemClock.elapsedRealtime() - startTime
        if (!stop()) {
            file.delete()
            callback.onRecordFail(IllegalStateException("录音失败"))
        } else if (elapsed < minMilliseconds) {
            file.delete()
            callback.onRecordCancel("录音时间太短")
        } else {
            callback.onRecordFinish(audioDirPath, fileName)
        }
    }

    private fun cancel(callback: VoiceRecordStateCallback, message: String?) {
        if (recorder == null) return
        stop()
        File(audioDirPath, fileName).delete()
        callback.onRecordCancel(message)
    }
}
