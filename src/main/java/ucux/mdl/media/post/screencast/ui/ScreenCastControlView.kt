package ucux.mdl.media.post.screencast.ui

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

/** The panel shown over a player while it casts: the TV's name and a button that stops the cast. */
class ScreenCastControlView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null)
    : FrameLayout(context, attrs), ScreenCastUI.ControlView {

    private val stateText = TextView(context).apply {
        setTextColor(Color.WHITE)
        textSize = 16f
    }
    private val stopBtn = TextView(context).apply {
        text = "退出投屏"
        setTextColor(Color.WHITE)
        setBackgroundColor(0xFF1E88E5.toInt())
        setPadding(32, 16, 32, 16)
    }

    init {
        setBackgroundColor(0xE6000000.toInt())
        // The panel takes the touches, so the paused player under it stays untouched.
        isClickable = true
        addView(LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER_HORIZONTAL
            addView(stateText)
            addView(stopBtn, LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
                    .apply { topMargin = 24 })
        }, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
    }

    override fun showCast(tvName: String, onStop: View.OnClickListener) {
        stateText.text = "正在投屏：$tvName"
        stopBtn.setOnClickListener(onStop)
        visibility = View.VISIBLE
    }

    override fun hideCast() {
        visibility = View.GONE
    }
}
