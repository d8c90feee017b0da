/*
 * A FrameLayout that implements PigMultiState by showing either a loading indicator or a status
 * text. Both children are inflated and added once at construction. Each show call first makes the
 * whole view visible, then shows one child and hides the other, while hideMultiState hides the
 * whole view. The viewState property, together with a stored empty text and click handler, lets
 * the empty text and its click be set before or after entering the empty state; while in that
 * state, changing either one shows it again at once.
 */
package ucux.core.ui.base

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import halo.android.pig.ui.multistate.PigMultiState
import kotlin.jvm.JvmOverloads
import ucux.core.R

open class UXMultiStateView
@JvmOverloads
constructor(context: Context
          , attrs: AttributeSet? = null
          , defStyleAttr: Int = 0
): FrameLayout(context, attrs, defStyleAttr), PigMultiState {

    var mProgressBar: View
    var mStateText: TextView


    init {

        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

        // Inflating against this parent without attaching gives each child layout params from its
        // XML; the progress bar keeps those, while the text gets the centered full-width params
        // below.
        mProgressBar = inflater.inflate(R.layout.share_view_loading_process_bar, this, false)
        mStateText = inflater.inflate(R.layout.share_view_empty_view_text, this, false) as TextView
        val params = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT
                                            , ViewGroup.LayoutParams.WRAP_CONTENT)
        params.gravity = Gravity.CENTER

        addView(mStateText, params)
        // Added after the text, so it is drawn above it.
        addView(mProgressBar)

    }

    private fun checkSelfVisibility() {

        if (visibility != View.VISIBLE) {
            visibility = View.VISIBLE
        }
    }

    override fun showMultiStateLoading() {

        checkSelfVisibility()

        mProgressBar.visibility = View.VISIBLE

        mStateText.visibility = View.GONE
    }

    // Only the indicator is hidden; the view and its text keep their visibility.
    override fun hideMultiStateLoading() {

        mProgressBar.visibility = View.GONE
    }

    override fun showMultiStateText(text: String) {

        checkSelfVisibility()

        mStateText.text = text
        mStateText.visibility = View.VISIBLE
        mProgressBar.visibility = View.GONE
    }

    // A null onClick passes null to setOnClickListener, removing an earlier click handler.
    override fun showMultiStateText(text: String, onClick: ((View) -> Unit)?) {

        showMultiStateText(text)

        mStateText.setOnClickListener (onClick?.let {
            OnClickListener { view->
                it(view)
            }
        })
    }

    override fun hideMultiState() {

        hideMultiStateLoading()
        // The text's visibility is left as is; the next show call sets it.
        visibility = View.GONE
    }

    // Kept so the viewState setter and setters below can show the empty state again.
    private var mEmptyText = ""
    private var mButtonClick: ((View) -> Unit)? = null

    /** [VIEW_STATE_CONTENT] hides this view; [VIEW_STATE_EMPTY] shows the empty text. */
    var viewState = VIEW_STATE_CONTENT
        set(value) {
            // Kotlin does not run this setter for the initial value, so a new view is not hidden
            // by it until a state is assigned.
            field = value
            // Any value other than VIEW_STATE_EMPTY hides the view, e.g. 1 behaves like
            // VIEW_STATE_CONTENT.
            if (value == VIEW_STATE_EMPTY) showMultiStateText(mEmptyText, mButtonClick) else hideMultiState()
        }

    fun setEmptyText(text: String) {
        mEmptyText = text
        // Outside the empty state the text is only stored.
        if (viewState == VIEW_STATE_EMPTY) showMultiStateText(text, mButtonClick)
    }

    /** The text's click, e.g. a retry. */
    fun setOnButtonClickLis(listener: OnClickListener?) {
        // A bound reference to the listener's onClick is stored in the Kotlin function type that
        // showMultiStateText takes.
        mButtonClick = listener?.let { it::onClick }
        if (viewState == VIEW_STATE_EMPTY) showMultiStateText(mEmptyText, mButtonClick)
    }

    /** Sets the text of this view's child with that id, when it has one. */
    fun setErrorText(id: Int, text: String?) {
        findViewById<TextView>(id)?.text = text
    }

    companion object {
        const val VIEW_STATE_CONTENT = 0
        const val VIEW_STATE_EMPTY = 2
    }
}
