package ucux.app.sns.editor

import android.content.Context
import android.content.Intent

/**
 * One kind of content editor: [start] opens it, results of the activities it started arrive in
 * [onActivityResult], and what it made is handed to the result callback.
 */
abstract class BaseEditor<T>(val editorCtx: EditorContext) {

    val ctx: Context get() = editorCtx.ctx

    var resultCallback: ((T) -> Unit)? = null
        protected set

    fun setOnResultCallback(callback: (T) -> Unit) {
        resultCallback = callback
    }

    abstract fun start()

    open fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    }
}
