/*
 * Tests the rich editor's tabs. Clicking a tab title either opens a sheet or starts an activity
 * for result. The test returns a result through the shadow activity and then reads the content
 * adapter's data. The main looper is idled after each click and each result, so posted work runs
 * before the assertions. Tab ids that the editor does not handle either toast or throw, depending
 * on the id.
 */
package ucux.app.sns.editor

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.provider.MediaStore
import android.net.Uri
import com.halo.integration.converter.toJson
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import ucux.app.album.SelectImagesActivity
import ucux.app.dns.editor.AudioPicExtConfig
import ucux.app.sns.editor.tab.Tab
import ucux.entity.content.ImageContent
import ucux.entity.content.ImgVoiceContent
import ucux.findText
import ucux.frame.bean.ImageItem
import ucux.shownTexts
import java.io.File

@RunWith(RobolectricTestRunner::class)
class EditorActivityTest {

    /**
     * A getter, so each use fetches the shadow of the current main looper rather than one cached
     * value.
     */
    private val looper get() = shadowOf(Looper.getMainLooper())

    /**
     * With no intent, the activity is built from Robolectric's default intent.
     */
    private fun launch(intent: Intent? = null): EditorActivity {
        val controller = if (intent == null) Robolectric.buildActivity(EditorActivity::class.java)
        else Robolectric.buildActivity(EditorActivity::class.java, intent)
        return controller.setup().get()
    }

    private fun EditorActivity.clickTab(title: String) {
        window.decorView.findText(title)!!.performClick()
        looper.idle()
    }

    /** Clicks the image tab and one entry of its camera/album sheet; answers the started intent. */
    private fun EditorActivity.pickImage(menu: String): Intent {
        clickTab("图片")
        ShadowDialog.getLatestDialog().window!!.decorView.findText(menu)!!.performClick()
        // The chosen sheet entry must have started an activity for result. answer() replies to
        // this intent.
        return shadowOf(this).nextStartedActivityForResult.intent
    }

    private fun EditorActivity.answer(started: Intent, data: Intent?) {
        // Always replies RESULT_OK. The result is matched to its request through the started
        // intent.
        shadowOf(this).receiveResult(started, Activity.RESULT_OK, data)
        looper.idle()
    }

    @Test
    fun albumResultAddsItsImagesToTheList() {
        val activity = launch()
        val started = activity.pickImage("相册")
        assertEquals(SelectImagesActivity::class.java.name, started.component!!.className)
        // The album picker is asked for at most 9 images.
        assertEquals(9, started.getIntExtra("max_count", 0))
        activity.answer(started, Intent().putParcelableArrayListExtra("extra_data",
                arrayListOf(ImageItem("/sd/a.jpg", "content://a"), ImageItem("/sd/b.jpg", "content://b"))))
        val images = activity.adapter.data.map { it as ImageContent }
        assertEquals(listOf("/sd/a.jpg", "/sd/b.jpg"), images.map { it.localPath })
        assertEquals("content://b", images[1].schemaPath)
        // Each added image also shows in the list as the tab title followed by the file name.
        assertTrue(activity.window.decorView.shownTexts().containsAll(listOf("图片 a.jpg", "图片 b.jpg")))
    }

    @Test
    fun captureAddsOneImage() {
        val activity = launch()
        val started = activity.pickImage("拍照")
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, started.action)
        // The capture intent carries its output Uri. The test writes bytes to a file with the same
        // name under cacheDir/camera, so the result, which has null data, has a real file to add.
        val uri = started.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!
        val photo = File(File(activity.cacheDir, "camera"), uri.lastPathSegment!!)
        photo.writeBytes(byteArrayOf(1, 2, 3))
        activity.answer(started, null)
        assertEquals(listOf(photo.absolutePath), activity.adapter.data.map { (it as ImageContent).localPath })
    }

    @Test
    fun voicePictureResultAddsOneItem() {
        val activity = launch()
        activity.clickTab("语音图片")
        val started = shadowOf(activity).nextStartedActivityForResult.intent
        assertEquals(VoiceImageActivity::class.java.name, started.component!!.className)
        // VoiceImageActivity receives its config as JSON, here with photo tagging turned off.
        assertEquals("{\"enablePhotoTag\":false}", started.getStringExtra("extra_data"))
        val image = ImageContent().apply { localPath = "/sd/p.jpg" }
        val voice = ImgVoiceContent.ImageVoice().apply { setCoordinate(0.5f, 0.25f); voiceType = 1 }
        // The voice picture comes back as JSON in extra_data. The adapter should then hold exactly
        // one ImgVoiceContent with the voice coordinate kept.
        activity.answer(started, Intent().putExtra("extra_data", ImgVoiceContent(image, listOf(voice)).toJson()))
        val content = activity.adapter.data.single() as ImgVoiceContent
        assertEquals("/sd/p.jpg", content.image.localPath)
        assertEquals(0.25f, content.voices.single().y)
    }

    @Test
    fun voicePictureScreenAnswersNothingWithoutAPhoto() {
        val ctx = launch()
        val screen = Robolectric.buildActivity(VoiceImageActivity::class.java,
                VoiceImageActivity.newIntent(ctx, AudioPicExtConfig())).setup().get()
        // Pressing done without a photo shows a toast and keeps the screen open, so no result is
        // returned.
        screen.window.decorView.findText("完成")!!.performClick()
        assertEquals("请添加照片", ShadowToast.getTextOfLatestToast())
        assertFalse(screen.isFinishing)
    }

    @Test
    fun unlistedTabsToast() {
        val activity = launch()
        activity.clickTab("更多")
        assertEquals("暂未实现更多", ShadowToast.getTextOfLatestToast())
        // Id 42 is not a handled tab and gets the general toast, while the more tab has its own
        // text.
        activity.support.onEditorTabClick(null, Tab(42, "x"))
        assertEquals("暂未实现", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun pluginTypeNeedsAPluginTab() {
        // Passing plugin URLs adds a plugin tab. Clicking it starts the first URL as intent data
        // under REQUEST_CODE_PLUGIN_CONTENT.
        val activity = launch(Intent().putStringArrayListExtra("plugin_urls", arrayListOf("ucux://plugin/vote")))
        activity.clickTab("插件")
        val started = shadowOf(activity).nextStartedActivityForResult
        assertEquals("ucux://plugin/vote", started.intent.dataString)
        assertEquals(REQUEST_CODE_PLUGIN_CONTENT, started.requestCode)
        // Unlike id 42, id 100 throws instead of showing a toast.
        val e = assertThrows(UnsupportedOperationException::class.java) {
            activity.support.onEditorTabClick(null, Tab(100, "x"))
        }
        assertEquals("无法识别的菜单类型", e.message)
    }

    @Test
    fun resultsAfterDetachAreDropped() {
        val activity = launch()
        val started = activity.pickImage("相册")
        // The adapter is detached between starting the picker and getting the result, so the album
        // result is dropped and the list stays empty.
        activity.support.detachContentAdapter()
        activity.answer(started, Intent().putParcelableArrayListExtra("extra_data", arrayListOf(ImageItem("/sd/a.jpg", null))))
        assertTrue(activity.adapter.data.isEmpty())
    }
}
