package ucux.app.sns.editor

import android.net.Uri
import android.support.v4.app.FragmentManager

import ucux.app.utils.PBIntentUtl
import ucux.core.app.CoreApp
import ucux.core.mgr.AlertBuilder
import ucux.frame.bean.ImageItem

/**
 * Base class for editors that begin with a camera or album action sheet. start shows the sheet on
 * the editor's fragment manager. The chosen label goes to onChoiceMenuClick, which subclasses
 * implement. Any exception thrown there is shown through the app's alertException.
 * startIntentForPicImages launches the multi-album picker, and the result returns through the
 * editor context with the given request code.
 */
abstract class BaseImageEditor<T>(editorCtx: EditorContext) : BaseEditor<T>(editorCtx) {

    open fun showChoiceAlert(fm: FragmentManager) {
        showChoiceAlert(fm, CHOICE_MENU_CAMERA, CHOICE_MENU_ALBUM)
    }

    fun showChoiceAlert(fm: FragmentManager, vararg menus: String) {
        AlertBuilder.buildActionSheet(ctx,
            fm,
            *menus
        ) { _, item ->
            try {
                // The sheet reports the index of the chosen item. That index maps back into menus
                // in the same order the labels were passed in.
                val menu = menus[item]
                onChoiceMenuClick(menu)
            } catch (ex: Exception) {
                CoreApp.instance().funcDelegate.alertException(ctx, ex)
            }
        }.show()
    }

    override fun start() {
        showChoiceAlert(editorCtx.editorFragmentManager)
    }

    protected fun startIntentForCapture(requestCode: Int): Uri {
        return Uri.EMPTY
    }

    protected fun startIntentForPicImages(limitCount: Int, requestCode: Int, currentSelectList: ArrayList<ImageItem>? = null) {
        val intent = PBIntentUtl.intentForSelectMultiAlbums(editorCtx.ctx, limitCount, currentSelectList)
        editorCtx.startActivityForResult(intent, requestCode)
    }

    protected abstract fun onChoiceMenuClick(menu: String)
}
