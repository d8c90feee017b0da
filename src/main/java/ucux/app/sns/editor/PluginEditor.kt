package ucux.app.sns.editor

import android.app.Activity
import android.content.Intent
import android.net.Uri

import ucux.app.sns.editor.tab.PluginTab
import ucux.entity.content.BaseContent

/**
 * Runs a plugin: opens its tab's address for a result; the plugin answers a content as JSON in
 * "extra_data", which goes to the result callback when one is set.
 */
class PluginEditor(editorCtx: EditorContext) : BaseEditor<BaseContent>(editorCtx) {

    /** A plugin starts from its tab only ([execPlugin]). */
    override fun start() {
    }

    fun execPlugin(tab: PluginTab) {
        editorCtx.startActivityForResult(Intent(Intent.ACTION_VIEW, Uri.parse(tab.url)), REQUEST_CODE_PLUGIN_CONTENT)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode != REQUEST_CODE_PLUGIN_CONTENT || resultCode != Activity.RESULT_OK) return
        val content = data?.getStringExtra("extra_data")?.let { BaseContent.fromJson(it) } ?: return
        resultCallback?.invoke(content)
    }
}
