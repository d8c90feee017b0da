package ucux.live.activity.livepush.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/** Holds the tap-focus indicator over the preview; the streaming manager places it on each tap. */
class FocusIndicatorRotateLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null)
    : FrameLayout(context, attrs)
