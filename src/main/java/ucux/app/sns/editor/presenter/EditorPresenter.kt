/*
 * Uploads the local media referenced by a list of editor contents and emits that same list,
 * changed in place, through an RxJava Observable. The fetch helpers flatten contents into the
 * image and voice items they carry. The upload helpers run one upload per item and gather the
 * results into one list. createUploadImageAndVoiceTask does images first, then voices, and waits
 * on each before emitting; video thumbnails go up as temporary ImageContent objects and are copied
 * back onto their VideoContent.
 */
package ucux.app.sns.editor.presenter

import halo.common.util.orDefault

import rx.Observable
import rx.Subscriber

import ucux.entity.content.BaseContent
import ucux.entity.content.GridImageContent
import ucux.entity.content.ImageContent
import ucux.entity.content.ImgVoiceContent
import ucux.entity.content.PuzzleContent
import ucux.entity.content.VideoContent
import ucux.entity.content.VoiceContent
import ucux.entity.content.fetchVoiceContents

object EditorPresenter {

    /** 把本地的 uri 替换成 远程的 http 地址。注意：会修改传入参数。 */
    fun createUploadImageAndVoiceTask(contents: List<BaseContent>, sceneName: String): Observable<List<BaseContent>> {
        // All work runs on whichever thread subscribes, since both uploads are awaited with
        // toBlocking. If an upload errors or yields nothing, first() throws and onNext is never
        // reached.
        return Observable.create<List<BaseContent>> { subscribe: Subscriber<in List<BaseContent>> ->
            subscribe.onStart()

            fetchLocalImageContents(contents).let { imgs ->
                if (imgs.isNotEmpty()) {
                    // The isNotEmpty check matters because buffer rejects a count of 0.
                    createUploadImageContentTask(imgs, sceneName)
                        .map {
                            // 视频预览图与视频地址绑定。
                            for (c in contents) {
                                when (c) {
                                    is VideoContent -> {
                                        // flatMap may return results out of order, so the
                                        // thumbnail is matched by local path rather than by index.
                                        // With no match, thumbImg becomes null and width and
                                        // height fall back to 0.
                                        val pic: ImageContent? = it.firstOrNull { image -> image.localPath == c.localThumbUrl }
                                        c.thumbImg = pic?.thumbImg
                                        c.width = pic?.width.orDefault(0)
                                        c.height = pic?.height.orDefault(0)
                                    }
                                }
                            }

                            // 已经覆盖引用，删除本地项目引用。
                            for (c in it) {
                                // Clearing the paths makes a later fetchLocalImageContents skip
                                // these items, so running the task again does not upload them
                                // twice.
                                c.localPath = null
                                c.schemaPath = null
                            }

                            it
                        }
                        .toBlocking().first()
                }
            }

            fetchVoiceContents(contents).let { voices ->
                if (voices.isNotEmpty()) {
                    // The returned list is ignored; only the changes made to the VoiceContent
                    // objects reach the caller.
                    createUploadVoiceContentTask(voices, sceneName).toBlocking().first()
                }
            }

            subscribe.onNext(contents)
            subscribe.onCompleted()
        }
    }

    /**
     * Types not listed here contribute nothing. A VideoContent yields a new ImageContent that
     * holds only its thumbnail path.
     */
    fun fetchImageContentsOnly(contents: List<BaseContent>): List<ImageContent> {
        return mutableListOf<ImageContent>().also {
            for (c in contents) {
                when (c) {
                    is PuzzleContent -> {
                        it.addAll(c.images)
                    }
                    is ImgVoiceContent -> {
                        it.addAll(arrayListOf(c.image))
                    }
                    is VideoContent -> {
                        // 视频预览图。
                        it.add(ImageContent().apply { localPath = c.localThumbUrl })
                    }
                    is ImageContent -> {
                        it.add(c)
                    }
                    is GridImageContent -> {
                        it.addAll(c.Images)
                    }
                }
            }
        }
    }

    fun fetchLocalImageContents(contents: List<BaseContent>): List<ImageContent> {
        return fetchImageContentsOnly(contents).filter { !it.localPath.isNullOrEmpty() }
    }

    fun createUploadImageContentTask(images: List<ImageContent>, sceneName: String): Observable<List<ImageContent>> {
        // Buffering by the input size collects every upload result into one emitted list, so
        // images must not be empty.
        return Observable.from(images)
            .flatMap { uploadImageContentRockTask(sceneName, it) }
            .buffer(images.size)
    }

    fun fetchVoiceContents(contents: List<BaseContent>): List<VoiceContent> {
        return mutableListOf<VoiceContent>().also {
            for (c in contents) {
                when (c) {
                    is ImgVoiceContent -> {
                        // A null result from the extension adds nothing.
                        c.fetchVoiceContents()?.let(it::addAll)
                    }
                    is VoiceContent -> {
                        it.add(c)
                    }
                }
            }
        }
    }

    fun createUploadVoiceContentTask(voices: List<VoiceContent>, sceneName: String): Observable<List<VoiceContent>> {
        return Observable.from(voices)
            .flatMap { uploadVoiceContentRockTask(sceneName, it) }
            .buffer(voices.size)
    }
}
