package ucux.app.sns.editor.tab

/**
 * A menu tab of the editor: [type] selects what a click does (see EditorSupportImpl).
 */
open class Tab(val type: Int, val title: String)
