/*
 * Opens the system content picker for any openable type with multiple selection allowed. Each
 * chosen URI becomes a FileContent with a resolved local path and the URI's last segment as its
 * name.
 */
package ucux.app.sns.editor

import android.app.Activity
import android.content.Intent

import halo.common.android.util.getReallyPath

import ucux.entity.content.FileContent

/**
 * Picks one or more files of any kind.
 */
class FileEditor(editorCtx: EditorContext) : BaseEditor<MutableList<FileContent>>(editorCtx) {

    override fun start() {
        val intent = Intent(Intent.ACTION_GET_CONTENT).setType("*/*")
                .addCategory(Intent.CATEGORY_OPENABLE)
                .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true)
        editorCtx.startActivityForResult(intent, REQUEST_CODE_SELECT_FILE)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode != REQUEST_CODE_SELECT_FILE || resultCode != Activity.RESULT_OK || data == null) return
        // Several picks arrive in clipData, while a single pick may only set data, so data is the
        // fallback.
        val uris = data.clipData?.let { c -> (0 until c.itemCount).map { c.getItemAt(it).uri } } ?: listOfNotNull(data.data)
        val files = uris.mapTo(mutableListOf()) { uri ->
            FileContent().apply {
                LocalPath = uri.getReallyPath(ctx)
                FileName = uri.lastPathSegment
            }
        }
        // An empty pick calls nothing.
        if (files.isNotEmpty()) resultCallback?.invoke(files)
    }
}
