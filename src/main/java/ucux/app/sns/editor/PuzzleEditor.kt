/*
 * Lets the user choose the camera or the album from a menu. The camera gives one captured image
 * through ImageCaptureProcess, and the album returns ImageItems that become ImageContent. Either
 * way the images are wrapped in one PuzzleContent for the result callback.
 */
package ucux.app.sns.editor

import android.app.Activity
import android.content.Intent

import ucux.core.content.process.ImageCaptureProcess
import ucux.entity.content.ContentSupport
import ucux.entity.content.ImageContent
import ucux.entity.content.PuzzleContent
import ucux.frame.bean.ImageItem

/**
 * A puzzle from up to [imageLimitCount] album pictures, or from one camera photo.
 */
class PuzzleEditor(editorCtx: EditorContext, val imageLimitCount: Int = 9) : BaseImageEditor<PuzzleContent>(editorCtx) {

    /**
     * Its callback turns the one captured file into a single-image list.
     */
    private val photographProcess: ImageCaptureProcess by lazy {
        ImageCaptureProcess { onImagesResult(listOf(ContentSupport.newImageContent(it))) }
    }

    override fun onChoiceMenuClick(menu: String) {
        when (menu) {
            CHOICE_MENU_CAMERA -> {
                val fragment = editorCtx.fragmentContext
                val activity = editorCtx.fragmentActivityContext
                // A fragment host takes precedence; with neither host, the camera choice does
                // nothing.
                if (fragment != null) photographProcess.invoke(fragment, REQUEST_CODE_CAPTURE_FOR_PUZZLE)
                else if (activity != null) photographProcess.invoke(activity, REQUEST_CODE_CAPTURE_FOR_PUZZLE)
            }
            CHOICE_MENU_ALBUM -> startIntentForPicImages(imageLimitCount, REQUEST_CODE_SELECT_PIC_FOR_PUZZLE)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // RESULT_OK is checked before the request code, so a cancelled capture never reaches the
        // capture process.
        if (resultCode != Activity.RESULT_OK) return
        when (requestCode) {
            REQUEST_CODE_SELECT_PIC_FOR_PUZZLE -> {
                val images = data?.getParcelableArrayListExtra<ImageItem>("extra_data")?.map {
                    ImageContent().apply {
                        localPath = it.localPath
                        schemaPath = it.schemaPath
                    }
                }
                // A missing or empty list sends nothing.
                if (!images.isNullOrEmpty()) onImagesResult(images)
            }
            REQUEST_CODE_CAPTURE_FOR_PUZZLE -> photographProcess.onActivityResult(requestCode, resultCode, data)
        }
    }

    private fun onImagesResult(images: List<ImageContent>) {
        // With no callback set, the puzzle is dropped.
        resultCallback?.invoke(PuzzleContent().apply { this.images = images })
    }
}
