/*
 * Keeps the editor's content parts in the order they were added and shows each as one text row
 * naming its kind and a short detail. Every add method appends through addAll, which notifies only
 * the inserted range and returns where the new items begin. A caller can pass that index to
 * scrollToPosition, which posts on the RecyclerView remembered between attach and detach.
 */
package ucux.app.sns.editor.adapter

import android.support.v7.widget.RecyclerView
import android.view.ViewGroup
import android.widget.TextView

import java.io.File

import ucux.entity.content.BaseContent
import ucux.entity.content.FileContent
import ucux.entity.content.ImageContent
import ucux.entity.content.ImgVoiceContent
import ucux.entity.content.PuzzleContent
import ucux.entity.content.VideoContent
import ucux.entity.content.VoiceContent

/**
 * The post's contents, one row each. Every add returns the position of the first item it added.
 */
class EditorContentAdapter : RecyclerView.Adapter<EditorContentAdapter.ViewHolder>() {

    /**
     * Public and mutable: changes made straight to this list skip the adapter notifications, so
     * the rows show them only after some later notify.
     */
    val data = mutableListOf<BaseContent>()

    private var recyclerView: RecyclerView? = null

    /**
     * Example: with 3 items, adding 2 images puts them at 3 and 4, notifies range (3, 2) and
     * returns 3. An empty list notifies a range of 0 and returns the current size.
     */
    private fun addAll(items: List<BaseContent>): Int {
        val index = data.size
        data.addAll(items)
        notifyItemRangeInserted(index, items.size)
        return index
    }

    fun addImageContents(images: List<ImageContent>): Int = addAll(images)

    fun addPuzzleContent(content: PuzzleContent): Int = addAll(listOf(content))

    fun addVoiceImageContent(content: ImgVoiceContent): Int = addAll(listOf(content))

    fun addVideoContent(content: VideoContent): Int = addAll(listOf(content))

    fun addFileContents(files: List<FileContent>): Int = addAll(files)

    fun addVoiceContent(content: VoiceContent): Int = addAll(listOf(content))

    /** Scrolls the attached list to [position] after [delay] milliseconds. */
    fun scrollToPosition(position: Int, delay: Long) {
        // With no list attached nothing is posted. The lambda reads the field again when it runs,
        // so a list detached during the delay is not scrolled.
        recyclerView?.postDelayed({ recyclerView?.smoothScrollToPosition(position) }, delay)
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        this.recyclerView = recyclerView
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        this.recyclerView = null
    }

    override fun getItemCount(): Int = data.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
            ViewHolder(TextView(parent.context).apply { setPadding(24, 24, 24, 24) })

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = data[position]
        holder.text.text = when (item) {
            is ImageContent -> "图片 " + File(item.localPath.orEmpty()).name
            is PuzzleContent -> "拼图 ${item.images.size}张"
            is ImgVoiceContent -> "语音图片 ${item.voices.size}处"
            is VideoContent -> "视频 " + File(item.LocalPath.orEmpty()).name
            is FileContent -> "文件 " + item.FileName.orEmpty()
            is VoiceContent -> "语音 ${item.Duration}秒"
            else -> item.type
        }
    }

    class ViewHolder(val text: TextView) : RecyclerView.ViewHolder(text)
}
