package ucux.app.sns.editor

import android.app.Activity
import android.content.Intent
import android.net.Uri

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
        val uris = mutableListOf<Uri>()
        val clip = data.clipData
        if (clip != null) for (i in 0 until clip.itemCount) uris.add(clip.getItemAt(i).uri)
        else data.data?.let { uris.add(it) }
        val files = uris.mapTo(mutableListOf()) { uri ->
            FileContent().apply {
                LocalPath = uri.getReallyPath(ctx)
                FileName = uri.lastPathSegment
            }
        }
        if (files.isNotEmpty()) resultCallback?.invoke(files)
    }
}
