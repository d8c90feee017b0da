package ucux.app.info.send

import android.app.Activity
import android.text.TextUtils
import android.view.ViewGroup
import android.widget.TextView
import ucux.impl.IContactBook

/**
 * Shows the picked receivers in [content]: folded, one line of their names (a tap unfolds it);
 * unfolded, one label per receiver.
 */
class ReceiveMemberManger @JvmOverloads constructor(
    private val activity: Activity,
    private val content: ViewGroup,
    books: List<IContactBook>? = null
) {

    private var datas: List<IContactBook> = books.orEmpty()
    private var expand = false

    init {
        showOneLine()
    }

    fun changeDatas(books: List<IContactBook>?) {
        datas = books.orEmpty()
        if (expand) showAll() else showOneLine()
    }

    fun isExpand(): Boolean = expand

    /** Folds the receivers to one line of names. */
    fun showOneLine() {
        expand = false
        content.removeAllViews()
        if (datas.isEmpty()) return
        val line = TextView(activity)
        line.setSingleLine()
        line.ellipsize = TextUtils.TruncateAt.END
        line.text = datas.joinToString(",") { it.mainName.orEmpty() }
        line.setOnClickListener { showAll() }
        content.addView(line)
    }

    /** Unfolds the receivers, one label each. */
    fun showAll() {
        expand = true
        content.removeAllViews()
        datas.forEach {
            val label = TextView(activity)
            label.text = it.mainName
            label.setPadding(12, 6, 12, 6)
            content.addView(label)
        }
    }
}
