package ucux.app.sns.editor.tab

/**
 * A plugin menu (type 100): [url] is the address of the screen that makes the plugin's content.
 */
class PluginTab(title: String, val url: String) : Tab(100, title)
