package ucux.mdl.media.post.screencast.ui

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/** The panel shown over a player while it casts (GAPS A6); empty until casting exists. */
class ScreenCastControlView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null)
    : FrameLayout(context, attrs), ScreenCastUI.ControlView
