/*
 * Drives AudioPicFragment under Robolectric inside a bare AppCompatActivity. A photo is supplied
 * through the album dialog and a faked picker result, then taps, double taps, press-to-talk and
 * long presses are sent as raw touch events. The main looper is advanced by hand after each step
 * so delayed work runs. getAudioContent is then checked for the photo path, each item's type and
 * size, and its position as fractions of the image.
 */
package ucux.app.dns.editor

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.os.Looper
import android.os.SystemClock
import android.support.v7.app.AppCompatActivity
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowToast
import ucux.app.R
import ucux.app.album.SelectImagesActivity
import ucux.findText
import ucux.frame.bean.ImageItem
import ucux.waitFor
import java.io.File
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class AudioPicFragmentTest {

    private lateinit var activity: AppCompatActivity
    private lateinit var fragment: AudioPicFragment
    private val root get() = fragment.view!!
    private val looper get() = shadowOf(Looper.getMainLooper())

    /**
     * The optional config JSON reaches the fragment as the extra_data string; without one,
     * newInstance receives null. commitNow attaches the view at once, and idling a second lets
     * posted work settle.
     */
    private fun host(config: String? = null) {
        activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        fragment = AudioPicFragment.newInstance(config?.let { Bundle().apply { putString("extra_data", it) } })
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        looper.idleFor(Duration.ofSeconds(1))
    }

    /** Picks a 200x100 photo through the album menu and the picker's result. */
    private fun pickAlbumPhoto(): String {
        root.findViewById<View>(R.id.ivSelectPic).performClick()
        looper.idle()
        ShadowDialog.getLatestDialog().window!!.decorView.findText("相册")!!.performClick()
        // The album choice must start SelectImagesActivity for a result, and its intent is reused
        // so the result matches that request.
        val started = shadowOf(activity).nextStartedActivityForResult
        assertEquals(SelectImagesActivity::class.java.name, started.intent.component!!.className)
        // A real 200 by 100 PNG on disk gives the fragment a file it can decode into the image
        // view.
        val file = File.createTempFile("photo", ".png")
        file.outputStream().use { Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK,
                Intent().putParcelableArrayListExtra("extra_data", arrayListOf(ImageItem(file.path, null))))
        looper.idleFor(Duration.ofSeconds(1))
        return file.path
    }

    private fun touch(v: View, action: Int, x: Float, y: Float) {
        val now = SystemClock.uptimeMillis()
        v.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0))
    }

    /**
     * Down and up at one point form a single tap, and the wait that follows lets delayed handling
     * run. A short wait such as 100 ms keeps two taps close enough to count as a double tap.
     */
    private fun tap(x: Float, y: Float, wait: Long = 1000) {
        val img = root.findViewById<View>(R.id.audioImg)
        touch(img, MotionEvent.ACTION_DOWN, x, y)
        touch(img, MotionEvent.ACTION_UP, x, y)
        looper.idleFor(Duration.ofMillis(wait))
    }

    private fun tapImageCenter() = root.findViewById<View>(R.id.audioImg).let { tap(it.width / 2f, it.height / 2f) }

    @Test
    fun albumResultLoadsPhotoAndSwitchesToEdit() {
        host()
        // Before a photo is added there is no content, and asking for it shows a toast.
        assertNull(fragment.getAudioContent())
        assertEquals("请添加照片", ShadowToast.getTextOfLatestToast())

        pickAlbumPhoto()
        val image = root.findViewById<ImgVoiceScalableView>(R.id.audioImg).getChildAt(0) as ImageView
        waitFor { image.drawable is BitmapDrawable }
        assertEquals(View.GONE, root.findViewById<View>(R.id.ivSelectPic).visibility)
        assertEquals(View.VISIBLE, root.findViewById<View>(R.id.editPanel).visibility)
        assertEquals(View.GONE, root.findViewById<View>(R.id.toolBtn).visibility)
        assertNull(fragment.getAudioContent())
        assertEquals("请添加语音信息", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun tickToolAddsTickOfChosenSize() {
        host("""{"enablePhotoTag":true}""")
        val path = pickAlbumPhoto()
        assertEquals(View.VISIBLE, root.findViewById<View>(R.id.toolbar).visibility)
        assertNull(fragment.getAudioContent())
        assertEquals("请添加语音或标记信息", ShadowToast.getTextOfLatestToast())

        root.findViewById<View>(R.id.toolRightTag).performClick()
        root.findViewById<View>(R.id.size_big).performClick()
        looper.idleFor(Duration.ofSeconds(1))
        assertEquals(View.VISIBLE, root.findViewById<View>(R.id.size_group).visibility)
        assertEquals("点击图片打勾", root.findViewById<TextView>(R.id.tvPromptClick).text.toString())
        tapImageCenter()

        // The tap at the centre adds one tick, and 4f is the multiple that the big size gives. x
        // and y are fractions of the image, so the centre reads 0.5.
        val content = fragment.getAudioContent()!!
        assertEquals(path, content.image.localPath)
        val item = content.voices.single()
        assertEquals(AudioPicManager.TYPE_TAG_RIGHT, item.voiceType)
        assertEquals(4f, item.multiple)
        assertEquals(0.5f, item.x, 0.02f)
        assertEquals(0.5f, item.y, 0.02f)

        // A double tap w/8 right of the tick zooms 2x there: the tick moves w/8 left.
        val img = root.findViewById<ImgVoiceScalableView>(R.id.audioImg)
        val d = img.width / 8f
        tap(img.width / 2f + d, img.height / 2f, 100)
        tap(img.width / 2f + d, img.height / 2f)
        val tick = img.getChildAt(img.childCount - 1)
        assertEquals(img.width / 2f - d, (tick.left + tick.right) / 2f, 1f)
        // After a 2x zoom about 5w/8, the view centre maps to 5/8 + (1/2 - 5/8)/2 = 0.5625 of the
        // width. The tap's height stays at the centre, so y is 0.5.
        tapImageCenter()
        val added = fragment.getAudioContent()!!.voices[1]
        assertEquals(0.5625f, added.x, 0.01f)
        assertEquals(0.5f, added.y, 0.01f)
    }

    @Test
    fun recordingAtSpotAddsVoiceAndLongPressDeletesItAndItsFile() {
        // Every played file reports 3000 ms, which the saved voice later reads as a Duration of 3.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(3000, 0) }
        host()
        pickAlbumPhoto()
        tapImageCenter()
        val speak = root.findViewById<View>(R.id.pressToSpeakBtn)
        assertEquals(View.VISIBLE, speak.visibility)

        touch(speak, MotionEvent.ACTION_DOWN, 10f, 10f)
        assertEquals(View.VISIBLE, root.findViewById<View>(R.id.recordingContainer).visibility)
        assertTrue(activity.window.attributes.flags and WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON != 0)
        // After 2.5 s the label shows the whole seconds elapsed, 2.
        looper.idleFor(Duration.ofMillis(2500))
        assertEquals("已录音2\"", root.findViewById<TextView>(R.id.recordingTime).text.toString())
        // Dragging 200 px above the button shows the release-to-cancel hint; moving back down
        // before lifting keeps the recording.
        touch(speak, MotionEvent.ACTION_MOVE, 10f, -200f)
        assertEquals(activity.getString(R.string.release_to_cancel), root.findViewById<TextView>(R.id.recordingHint).text.toString())
        touch(speak, MotionEvent.ACTION_MOVE, 10f, 10f)
        touch(speak, MotionEvent.ACTION_UP, 10f, 10f)
        looper.idle()
        // Releasing clears the keep-screen-on flag that was set while recording.
        assertTrue(activity.window.attributes.flags and WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON == 0)

        val item = fragment.getAudioContent()!!.voices.single()
        assertEquals(0, item.voiceType)
        assertEquals(3, item.voice.Duration)
        assertEquals(0.5f, item.x, 0.02f)
        val file = File(item.voice.LocalPath)
        assertEquals(file.name, item.voice.FileName)
        // Writing content to the recording file makes sure it exists, so the later exists check
        // proves that the delete removed it.
        file.writeText("voice")

        val img = root.findViewById<ImgVoiceScalableView>(R.id.audioImg)
        // The newest child of the image view is the voice marker just added.
        img.getChildAt(img.childCount - 1).performLongClick()
        ShadowDialog.getLatestDialog().window!!.decorView.findText("确定")!!.performClick()
        looper.idle()
        assertNull(fragment.getAudioContent(false))
        assertFalse(file.exists())
    }
}
