/*
 * Flattens a content tree into a vertical stack of views. process clears the old views, then
 * addPart walks the tree depth first, adding a TextView per text and an ImageView per image in
 * document order.
 */
package ucux.app.dns.base.topic

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import ucux.app.R
import ucux.core.integration.imageloader.v2.loadImageUrl
import ucux.entity.content.BaseContent
import ucux.entity.content.GridImageContent
import ucux.entity.content.ImageContent
import ucux.entity.content.ListContent
import ucux.entity.content.TextContent

/**
 * Shows a content's parts in order: texts as texts, images (and image grids) as images.
 */
class ListContentView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null)
    : LinearLayout(context, attrs) {

    /** While true, touches stop at this view instead of reaching the parts. */
    var shouldInterceptTouchEvent = true

    init {
        orientation = VERTICAL
    }

    /**
     * Returning the flag unchanged means that, by default, the text and image children never
     * receive touches.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent?) = shouldInterceptTouchEvent

    fun process(content: BaseContent) {
        removeAllViews()
        addPart(content)
    }

    private fun addPart(content: BaseContent?) {
        // List entries are parsed from JSON before they recurse, grid images recurse one by one,
        // and any other content type adds nothing.
        when (content) {
            is ListContent -> content.Cont.forEach { addPart(BaseContent.fromJson(it)) }
            is GridImageContent -> content.Images?.forEach { addPart(it) }
            is TextContent -> addView(TextView(context).also { it.text = content.desc })
            is ImageContent -> addView(ImageView(context).also {
                it.adjustViewBounds = true
                // The remote URL is preferred, and the local path is used only when lUrl is null.
                loadImageUrl(it, content.lUrl ?: content.localPath, R.drawable.ph_img_loading)
            })
        }
    }
}
