/*
 * Checks the upload task. It walks a list of contents, sends each local image, voice file and
 * video thumbnail to the stub server, and writes the returned URLs and the image sizes back into
 * the same objects. The task is an observable that is blocked on until its single emission, which
 * must be the input list itself.
 */
package ucux.app.sns.editor.presenter

import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import server.StubServer
import ucux.entity.content.GridImageContent
import ucux.entity.content.ImageContent
import ucux.entity.content.ImgVoiceContent
import ucux.entity.content.VideoContent
import ucux.entity.content.VoiceContent
import ucux.startServer
import java.awt.image.BufferedImage
import java.io.File
import java.net.URL
import javax.imageio.ImageIO

@RunWith(RobolectricTestRunner::class)
class EditorPresenterTest {

    private val server: StubServer = startServer()

    @After
    fun stop() = server.stop()

    /**
     * Writes a blank RGB PNG of the given size to a temp file, so the uploaded width and height
     * can be checked.
     */
    private fun png(w: Int, h: Int) = File.createTempFile("img", ".png").apply {
        ImageIO.write(BufferedImage(w, h, BufferedImage.TYPE_INT_RGB), "png", this); deleteOnExit()
    }

    @Test
    fun uploadReplacesLocalPathsWithServerUrls() {
        val grid = GridImageContent().apply { Images = listOf(ImageContent().apply { localPath = png(40, 30).path }) }
        val voiceFile = File.createTempFile("voice", ".amr").apply { writeText("voice"); deleteOnExit() }
        val voice = VoiceContent(voiceFile.path, null, 2)
        val pic = ImgVoiceContent(ImageContent().apply { localPath = png(20, 10).path; schemaPath = "content://x" },
                listOf(ImgVoiceContent.ImageVoice().apply { this.voice = voice }, ImgVoiceContent.ImageVoice().apply { voiceType = 2 }))
        val video = VideoContent().apply { localThumbUrl = png(64, 48).path }

        val out = EditorPresenter.createUploadImageAndVoiceTask(listOf(grid, pic, video), "sns").toBlocking().single()

        assertEquals(listOf(grid, pic, video), out)
        for (img in grid.Images + pic.image) {
            // After the upload, both the local path and the schema path are cleared, and lUrl
            // points at the stub server.
            assertNull(img.localPath)
            assertNull(img.schemaPath)
            assertTrue(img.lUrl!!.startsWith(server.baseUrl()))
        }
        assertEquals(40, grid.Images[0].width)
        assertEquals(10, pic.image.height)
        assertTrue(video.thumbImg!!.startsWith(server.baseUrl()))
        assertEquals(64, video.width)
        assertEquals(48, video.height)
        // The voice URL is filled in place, and the server returns the same bytes that were
        // uploaded.
        assertArrayEquals(voiceFile.readBytes(), URL(voice.Url).readBytes())
        // With the @!uxjpg20 suffix, the stub server returns a version of the 40-pixel-wide upload
        // that is 20 pixels wide.
        val thumb = ImageIO.read(URL(grid.Images[0].lUrl + "@!uxjpg20"))
        assertEquals(20, thumb.width)
    }

    @Test
    fun nothingLocalUploadsNothing() {
        val image = ImageContent().apply { lUrl = "http://h/a.jpg" }
        val voice = VoiceContent(null, "http://h/v.amr", 1)
        // Contents that already have remote URLs and no local path are left unchanged, and the
        // server's files section stays empty.
        EditorPresenter.createUploadImageAndVoiceTask(listOf(image, voice), "sns").toBlocking().single()
        assertEquals("http://h/a.jpg", image.lUrl)
        assertEquals("http://h/v.amr", voice.Url)
        assertEquals(0, server.section("files").size())
    }
}
