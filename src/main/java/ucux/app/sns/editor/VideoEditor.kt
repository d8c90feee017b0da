/*
 * Opens the content picker for video. It then reads the chosen video's width, height and one frame
 * with MediaMetadataRetriever. The frame is saved as a JPEG at quality 80 in the cache's
 * video_thumb folder, named by the current time.
 */
package ucux.app.sns.editor

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.media.MediaMetadataRetriever

import halo.common.android.util.getReallyPath

import java.io.File

import ucux.entity.content.VideoContent

/**
 * Picks a video; its first frame is kept as the local thumbnail (a JPEG in the cache) with the
 * video's size.
 */
class VideoEditor(editorCtx: EditorContext) : BaseEditor<VideoContent>(editorCtx) {

    override fun start() {
        editorCtx.startActivityForResult(Intent(Intent.ACTION_GET_CONTENT).setType("video/*"), REQUEST_CODE_SELECT_VIDEO)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode != REQUEST_CODE_SELECT_VIDEO || resultCode != Activity.RESULT_OK) return
        // A result without a URI is ignored.
        val uri = data?.data ?: return
        val content = VideoContent()
        content.LocalPath = uri.getReallyPath(ctx)
        val retriever = MediaMetadataRetriever()
        try {
            retriever.setDataSource(ctx, uri)
            // Missing or non-numeric metadata gives 0.
            content.width = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)?.toIntOrNull() ?: 0
            content.height = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT)?.toIntOrNull() ?: 0
            // With no frame, the content has no thumbnail but is still returned.
            retriever.frameAtTime?.let { frame ->
                val thumb = File(File(ctx.cacheDir, "video_thumb").apply { mkdirs() }, "${System.currentTimeMillis()}.jpg")
                thumb.outputStream().use { frame.compress(Bitmap.CompressFormat.JPEG, 80, it) }
                content.localThumbUrl = thumb.absolutePath
            }
        } finally {
            // The retriever is released even when reading throws. The exception then leaves
            // without calling the callback.
            retriever.release()
        }
        resultCallback?.invoke(content)
    }
}
