package ucux.app.sns.editor.support

import android.content.Intent
import android.view.View

import ucux.app.sns.editor.adapter.EditorContentAdapter
import ucux.app.sns.editor.tab.Tab

/**
 * The editor screen's side of the post editors: tab clicks, activity results and the content list.
 */
interface EditorSupport {

    fun attachContentAdapter(adapter: EditorContentAdapter)

    fun detachContentAdapter()

    fun onEditorTabClick(view: View?, tab: Tab)

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?)
}
