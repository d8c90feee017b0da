package ucux.app.sns.editor

import android.app.Activity
import android.content.Intent

import java.io.File

import ucux.core.content.process.ImageCaptureProcess
import ucux.entity.content.ContentSupport
import ucux.entity.content.ImageContent
import ucux.frame.bean.ImageItem

/**
 * Lets the user pick images by camera or album and hands a list of ImageContent to resultCallback.
 * Camera capture goes through a lazily created ImageCaptureProcess, whose file callback wraps the
 * single photo. The album opens the picker with imageLimitCount, which defaults to 9.
 * onActivityResult routes by request code: album results are mapped here, and capture results are
 * forwarded to the process, which in turn calls onPhotographProcessResult.
 */
open class ImageEditor(editorCtx: EditorContext, val imageLimitCount: Int = 9) : BaseImageEditor<List<ImageContent>>(editorCtx) {

    private val photographProcess: ImageCaptureProcess by lazy {
        ImageCaptureProcess { file -> onPhotographProcessResult(file) }
    }

    override fun onChoiceMenuClick(menu: String) {
        if (menu == CHOICE_MENU_CAMERA) {
                val fragmentContext = this.editorCtx.fragmentContext
                // The fragment context is preferred over the activity context. If both are null,
                // the camera choice does nothing.
                if (fragmentContext != null) {
                    this.photographProcess.invoke(fragmentContext, REQUEST_CODE_CAPTURE_FOR_IMAGE)
                } else {
                    val fragmentActivityContext = this.editorCtx.fragmentActivityContext
                    if (fragmentActivityContext != null) {
                        this.photographProcess.invoke(fragmentActivityContext, REQUEST_CODE_CAPTURE_FOR_IMAGE)
                    }
                }

        } else {
            if (menu == CHOICE_MENU_ALBUM) {
                this.startIntentForPicImages(this.imageLimitCount, REQUEST_CODE_SELECT_PIC_FOR_IMAGE)
            }
        }
    }

    private fun onPhotographProcessResult(file: File) {
        val images = ArrayList<ImageContent>()
        images.add(ContentSupport.newImageContent(file))
        this.onImageContentResult(images)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Cancelled or failed results are ignored.
        if (resultCode != Activity.RESULT_OK) {
        } else {
            val images: List<ImageContent>?
            when (requestCode) {
                REQUEST_CODE_SELECT_PIC_FOR_IMAGE -> {
                    // Each picked ImageItem becomes a new ImageContent that copies only localPath
                    // and schemaPath.
                    images = data?.getParcelableArrayListExtra<ImageItem>("extra_data")?.map {
                        val item = ImageContent()
                        item.localPath = it.localPath
                        item.schemaPath = it.schemaPath

                        item
                    }

                    // A missing or empty selection delivers nothing to the callback.
                    if (images == null || images.isEmpty()) return
                    this.onImageContentResult(images)
                }
                REQUEST_CODE_CAPTURE_FOR_IMAGE -> {
                    // The process handles the capture result itself and reports the file through
                    // its constructor callback.
                    this.photographProcess.onActivityResult(requestCode, resultCode, data)
                }
            }
        }
    }

    protected fun onImageContentResult(images: List<ImageContent>) {
        // If no callback is set, the images are dropped.
        this.resultCallback?.invoke(images)
    }
}
