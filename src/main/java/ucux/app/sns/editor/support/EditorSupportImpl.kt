/*
 * Handles an editor's tab clicks: the tab's type code picks an editor, which is built lazily on
 * first use and then started. When an editor delivers a result, its callback adds the content to
 * the attached adapter and scrolls to the returned position using SCROLL_TO_NEW_POSITION_DELAY.
 * Activity results go only to editors that already exist. Subclasses must supply the voice action
 * and may replace the image editor or the audio-picture config.
 */
package ucux.app.sns.editor.support

import android.content.Intent
import android.view.View
import android.widget.Toast

import ucux.app.dns.editor.AudioPicExtConfig
import ucux.app.sns.editor.BaseEditor
import ucux.app.sns.editor.EditorContext
import ucux.app.sns.editor.FileEditor
import ucux.app.sns.editor.ImageEditor
import ucux.app.sns.editor.PluginEditor
import ucux.app.sns.editor.PuzzleEditor
import ucux.app.sns.editor.VideoEditor
import ucux.app.sns.editor.VoiceImageEditor
import ucux.app.sns.editor.adapter.EditorContentAdapter
import ucux.app.sns.editor.tab.PluginTab
import ucux.app.sns.editor.tab.Tab
import ucux.entity.content.FileContent
import ucux.entity.content.ImageContent
import ucux.entity.content.PuzzleContent
import ucux.entity.content.VideoContent

abstract class EditorSupportImpl(open val editorCtx: EditorContext): EditorSupport {

    /**
     * Set by attachContentAdapter and cleared by detachContentAdapter. While it is null, every
     * editor callback skips adding content, so results arriving after detach are dropped.
     */
    var adapter: EditorContentAdapter? = null
        protected set
        // region >> EditorSupport 实现部分

    override fun attachContentAdapter(adapter: EditorContentAdapter) {
        this.adapter = adapter
    }

    override fun detachContentAdapter() {
        adapter = null
    }

    /**
     * Passed as the second argument of every scrollToPosition call made after content is inserted.
     */
    val SCROLL_TO_NEW_POSITION_DELAY = 500L

    /**
     * The delegate is kept as a Lazy rather than as a by-lazy property, so onActivityResult can
     * call isInitialized without creating the editor.
     */
    private val puzzleEditorDelegate: Lazy<BaseEditor<PuzzleContent>> = lazy {
        PuzzleEditor(editorCtx).apply {
            setOnResultCallback {
                adapter?.run {
                    // addPuzzleContent returns the position of the inserted item, and that
                    // position is what gets scrolled to.
                    scrollToPosition(addPuzzleContent(it), SCROLL_TO_NEW_POSITION_DELAY)
                }
            }
        }
    }

    private val puzzleEditor: BaseEditor<PuzzleContent> get() = puzzleEditorDelegate.value

    /**
     * onActivityResult checks this delegate, not imageEditor. A subclass that overrides
     * imageEditor should still go through this delegate, or its editor will not get activity
     * results.
     */
    open val imageEditorDelegate: Lazy<BaseEditor<List<ImageContent>>> = lazy {
        ImageEditor(editorCtx).apply {
            setOnResultCallback {
                adapter?.run {
                    scrollToPosition(addImageContents(it), SCROLL_TO_NEW_POSITION_DELAY)
                }
            }
        }
    }

    open val imageEditor: BaseEditor<List<ImageContent>> get() = imageEditorDelegate.value

    /**
     * Called on every voice-image click, so each start gets a fresh config.
     */
    protected open fun createAudioPicConfig(): AudioPicExtConfig = AudioPicExtConfig()

    private val audioImageEditorDelegate = lazy {
        VoiceImageEditor(editorCtx).apply {
            setOnResultCallback {
                adapter?.run {
                    val index = addVoiceImageContent(it)
                    scrollToPosition(index, SCROLL_TO_NEW_POSITION_DELAY)
                }
            }
        }
    }

    private val audioImageEditor: VoiceImageEditor get() = audioImageEditorDelegate.value

    private val videoEditorDelegate: Lazy<BaseEditor<VideoContent>> = lazy {
        VideoEditor(editorCtx).apply {
            setOnResultCallback {
                adapter?.run {
                    scrollToPosition(addVideoContent(it), SCROLL_TO_NEW_POSITION_DELAY)
                }
            }
        }
    }

    private val videoEditor: BaseEditor<VideoContent> get() = videoEditorDelegate.value

    private val fileEditorDelegate: Lazy<BaseEditor<MutableList<FileContent>>> = lazy {
        FileEditor(editorCtx).apply {
            setOnResultCallback {
                adapter?.run {
                    scrollToPosition(addFileContents(it), SCROLL_TO_NEW_POSITION_DELAY)
                }
            }
        }
    }

    private val fileEditor: BaseEditor<MutableList<FileContent>> get() = fileEditorDelegate.value

    private val pluginEditorDelegate = lazy { PluginEditor(editorCtx) }

    private val pluginEditor: PluginEditor get() = pluginEditorDelegate.value

    protected open fun execImageClick() {
        imageEditor.start()
    }

    protected open fun execPuzzleClick() {
        puzzleEditor.start()
    }

    protected abstract fun execVoiceClick(view: View?)

    protected open fun execVoiceImageClick() {
        audioImageEditor.run {
            // The config is set before start so the editor begins with it.
            setExtConfigs(createAudioPicConfig())
            start()
        }
    }

    protected open fun execVideoClick() {
        videoEditor.start()
    }

    protected open fun execFileClick() {
        fileEditor.start()
    }

    /**
     * Only type 100 reaches here. A tab with that type that is not a PluginTab throws instead of
     * being ignored.
     */
    private fun execPluginClick(tab: Tab) {
        if (tab !is PluginTab)
            throw UnsupportedOperationException("无法识别的菜单类型")

        pluginEditor.execPlugin(tab)
    }

    /**
     * Types 0 and 1000 and any unlisted type show a short toast. Type 3 does nothing, and type 4
     * is the only action given the clicked view.
     */
    override fun onEditorTabClick(view: View?, tab: Tab) {
        when (tab.type) {
            0 -> Toast.makeText(editorCtx.ctx, "暂未实现其他", Toast.LENGTH_SHORT).apply { show() }
            1 -> execImageClick()
            2 -> execPuzzleClick()
            3 -> {
            }
            4 -> execVoiceClick(view)
            5 -> execVoiceImageClick()
            6 -> execVideoClick()
            7 -> execFileClick()
            // 插件菜单
            100 -> execPluginClick(tab)
            1000 -> Toast.makeText(editorCtx.ctx, "暂未实现更多", Toast.LENGTH_SHORT).apply { show() }
            // 对未处理项提供提示。
            else -> Toast.makeText(editorCtx.ctx, "暂未实现", Toast.LENGTH_SHORT).apply { show() }
        }
    }

    /**
     * requestCode is not checked here. The same result goes to every editor created so far, in
     * this order, so any filtering by request code has to happen inside the editors.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (puzzleEditorDelegate.isInitialized())
            puzzleEditor.onActivityResult(requestCode, resultCode, data)

        if (imageEditorDelegate.isInitialized())
            imageEditor.onActivityResult(requestCode, resultCode, data)

        if (audioImageEditorDelegate.isInitialized()/* 延迟创建，先检测是否已创建，避免在这里创建编辑器 */)
            audioImageEditor.onActivityResult(requestCode, resultCode, data)

        if (videoEditorDelegate.isInitialized()) {
            videoEditor.onActivityResult(requestCode, resultCode, data)
        }
        if (fileEditorDelegate.isInitialized())
            fileEditor.onActivityResult(requestCode, resultCode, data)

        if (pluginEditorDelegate.isInitialized())
            // Unlike the other editors, the plugin editor is given no result callback in this
            // class.
            pluginEditor.onActivityResult(requestCode, resultCode, data)
    }
}
