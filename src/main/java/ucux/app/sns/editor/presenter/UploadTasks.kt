package ucux.app.sns.editor.presenter

import rx.Observable
import ucux.entity.content.ImageContent
import ucux.entity.content.VoiceContent
import ucux.frame.api.base.ApiClient
import java.io.File

/** What the server answers for an uploaded file: its URL, and for an image its size. */
private class UploadResult(val Url: String?, val Width: Int?, val Height: Int?)

private fun uploadFile(sceneName: String, localPath: String): UploadResult =
    ApiClient.upload("upload", File(localPath), "scene" to sceneName)

/**
 * Uploads the image's local file and fills in the server's URL (large and thumbnail) and the
 * image's size. The image is emitted with its localPath still set: the caller matches on it.
 */
fun uploadImageContentRockTask(sceneName: String, image: ImageContent): Observable<ImageContent> {
    return Observable.fromCallable {
        val result = uploadFile(sceneName, image.localPath)
        image.lUrl = result.Url
        image.thumbImg = result.Url
        image.width = result.Width ?: 0
        image.height = result.Height ?: 0
        image
    }
}

/** Uploads the voice's local file, if it has one, and fills in the server's URL. */
fun uploadVoiceContentRockTask(sceneName: String, voice: VoiceContent): Observable<VoiceContent> {
    return Observable.fromCallable {
        if (!voice.LocalPath.isNullOrEmpty()) {
            voice.Url = uploadFile(sceneName, voice.LocalPath).Url
        }
        voice
    }
}
