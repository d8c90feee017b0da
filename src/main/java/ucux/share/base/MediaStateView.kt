/*
 * Stacks a spinner, a white centred text and a retry button vertically. Each public show call goes
 * through one private method that sets the text, toggles the spinner and button, then makes the
 * whole view visible. hide only hides the container and leaves the children as they were.
 */
package ucux.share.base

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

/**
 * A state shown over a player: loading with a text, a text with a retry button, a text alone, or
 * nothing (hidden).
 */
class MediaStateView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null)
    : LinearLayout(context, attrs) {

    private val mProgress = ProgressBar(context)
    private val mText = TextView(context).apply {
        setTextColor(Color.WHITE)
        gravity = Gravity.CENTER
    }
    private val mRetry = Button(context).apply { text = "重试" }

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER
        addView(mProgress)
        addView(mText)
        addView(mRetry)
        // The view starts hidden until one of the show calls runs.
        visibility = View.GONE
    }

    /**
     * The button keeps this listener across later show and hide calls; passing null removes it.
     */
    fun setRetryClickListener(listener: OnClickListener?) {
        mRetry.setOnClickListener(listener)
    }

    fun showLoadingContent(text: String) = show(text, progress = true, retry = false)

    fun showRetryContent(text: String) = show(text, progress = false, retry = true)

    fun showOnlyContent(text: String) = show(text, progress = false, retry = false)

    fun hide() {
        visibility = View.GONE
    }

    private fun show(text: String, progress: Boolean, retry: Boolean) {
        mText.text = text
        mProgress.visibility = if (progress) View.VISIBLE else View.GONE
        mRetry.visibility = if (retry) View.VISIBLE else View.GONE
        visibility = View.VISIBLE
    }
}
