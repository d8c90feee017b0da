/*
 * Builds a vertical column of three text rows in code and gives the group id to
 * LiteInfoHeaderPresenterImpl, which calls back through the LiteInfoHeaderView methods to fill or
 * hide them. Each render or hide goes through one helper that sets the text and shows the row only
 * when the text is not null.
 */
package ucux.app.info.header

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

/** The info list header of the group in extra "gid": the comment row with its count and the draft row. */
class LiteInfoHeaderActivity : Activity(), LiteInfoHeaderView {

    private val cmt by lazy { TextView(this) }
    private val cnt by lazy { TextView(this) }
    private val draft by lazy { TextView(this) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            addView(cmt); addView(cnt); addView(draft)
        })
        // A missing "gid" extra gives 0.
        LiteInfoHeaderPresenterImpl(this).init(intent.getLongExtra("gid", 0))
    }

    private fun TextView.show(s: String?) {
        text = s
        visibility = if (s == null) View.GONE else View.VISIBLE
    }

    override fun renderHeaderCommentView(text: String, count: Int) {
        cmt.show(text); cnt.show(count.toString())
    }

    override fun hideHeaderCommentView() {
        cmt.show(null); cnt.show(null)
    }

    override fun renderFailedMsgView(text: String) = draft.show(text)

    override fun hideFailedMsgView() = draft.show(null)
}
