/*
 * Covers the content helpers: building image contents from files and Uris, wrapping contents into
 * a ListContent and parsing it back by type, splitting info and comment contents into editable
 * parts, thumbnail URL extensions and getting voices from a voice picture. Parts of a ListContent
 * are held as JSON strings in Cont, so every read goes through BaseContent.fromJson.
 */
package ucux.entity.content

import android.net.Uri
import com.halo.integration.converter.toJson
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File

@RunWith(RobolectricTestRunner::class)
class ContentSupportTest {

    private fun image(url: String?, thumb: String? = null) = ImageContent().apply { lUrl = url; thumbImg = thumb }

    @Test
    fun imageContentsFromFileAndUri() {
        val file = File("/sdcard/a.jpg")
        // From a File, both paths are the absolute path.
        val fromFile = ContentSupport.newImageContent(file)
        assertEquals(file.absolutePath, fromFile.localPath)
        assertEquals(file.absolutePath, fromFile.schemaPath)
        // From a file Uri, localPath is the file path and schemaPath keeps the Uri string.
        val fromUri = ContentSupport.newImageContent(RuntimeEnvironment.getApplication(), Uri.fromFile(file))
        assertEquals(file.absolutePath, fromUri.localPath)
        assertEquals("file:///sdcard/a.jpg", fromUri.schemaPath)
    }

    @Test
    fun listStaysOneListAndPartsReadBackToTheirKind() {
        val list = ContentSupport.newListContent(image("http://h/a.jpg"))
        // Wrapping a ListContent again returns the same instance rather than nesting it.
        assertSame(list, ContentSupport.newListContent(list))
        val voice = ImgVoiceContent(image("http://h/b.jpg"), listOf(ImgVoiceContent.ImageVoice().apply {
            setCoordinate(0.5f, 0.25f); voice = VoiceContent("/v.amr", null, 3)
        }))
        val text = TextContent().apply { desc = "hi" }
        // The list is serialized and read back as a ListContent. Each Cont entry is then parsed by
        // its Type, including the nested list.
        val back = BaseContent.fromJson(ContentSupport.newListContent(listOf(text, voice, list)).toJson()) as ListContent
        val parts = back.Cont.map { BaseContent.fromJson(it) }
        assertEquals("hi", (parts[0] as TextContent).desc)
        val iv = (parts[1] as ImgVoiceContent).voices[0]
        assertEquals(0.25f, iv.y)
        assertEquals(3, iv.voice.Duration)
        val inner = BaseContent.fromJson((parts[2] as ListContent).Cont[0]) as ImageContent
        assertEquals("http://h/a.jpg", inner.lUrl)
        // An unknown Type gives null rather than an exception.
        assertNull(BaseContent.fromJson("{\"Type\":\"Nope\"}"))
    }

    @Test
    fun infoSplitsInOrderAndSkipsEmptyFields() {
        val info = InfoContent().apply {
            desc = "notice"
            imageList = listOf(image("http://h/a.jpg"))
            attachList = listOf(FileContent().toJson(), FileContent().toJson())
            forwordContentJson = TextContent().apply { desc = "fwd" }.toJson()
        }
        val kinds = ContentSupport.newListContentForEdit(info).Cont.map { BaseContent.fromJson(it)!!.type }
        // The parts come in this order: description, the images as one grid, each attachment, then
        // the forwarded content. One image and two attachments give five parts.
        assertEquals(listOf("Text", "GridImage", "File", "File", "Text"), kinds)

        info.desc = ""; info.imageList = emptyList(); info.forwordContentJson = null
        // An empty description, an empty image list and a null forward are all skipped, which
        // leaves only the attachments.
        assertEquals(listOf("File", "File"), ContentSupport.newListContentForEdit(info).Cont.map { BaseContent.fromJson(it)!!.type })
        assertTrue(ContentSupport.newListContentForEdit(InfoCmtContent().apply { desc = "" }).Cont.isEmpty())
        val cmt = InfoCmtContent().apply { desc = "c"; imageList = listOf(image("u")) }
        // A comment with a description and one image splits into two parts.
        assertEquals(2, ContentSupport.newListContentForEdit(cmt).Cont.size)
    }

    @Test
    fun thumbnailUrls() {
        assertEquals("a.jpg@!uxjpg320", "a.jpg".getThumbUrl(320))
        // The size suffix is added only to a non-empty URL.
        assertEquals("", "".getThumbUrl(320))
        assertEquals("a.jpg@!uxjpg320", image("a.jpg", "t.jpg").getThumb320())
        // getThumb320 falls back to thumbImg when lUrl is null. getLargeOrDefaultUrl does the same
        // when lUrl is empty.
        assertEquals("t.jpg", image(null, "t.jpg").getThumb320())
        assertEquals("t.jpg", image("", "t.jpg").getLargeOrDefaultUrl())
        assertEquals("a.jpg", image("a.jpg", "t.jpg").getLargeOrDefaultUrl())
        assertNull((null as ImageContent?).getThumb320())
    }

    @Test
    fun voicesOfAVoicePictureAreType0Only() {
        val v = VoiceContent("/v.amr", null, 2)
        val spots = listOf(ImgVoiceContent.ImageVoice().apply { voice = v },
                ImgVoiceContent.ImageVoice().apply { voiceType = 1 },
                ImgVoiceContent.ImageVoice())
        val content = ImgVoiceContent(ImageContent(), spots)
        // Only the spot with a voice and the default type adds its voice. The spot with voiceType
        // 1 and the spot with no voice add nothing.
        assertEquals(listOf(v), ContentSupport.fetchVoiceContents(content))
        assertEquals(listOf(v), content.fetchVoiceContents())
        // The static helper and the extension give the same list. On a null receiver the extension
        // returns null.
        assertNull((null as ImgVoiceContent?).fetchVoiceContents())
    }
}
