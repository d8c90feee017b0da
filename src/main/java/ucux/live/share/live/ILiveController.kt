package ucux.live.share.live

import android.view.View
import android.widget.ImageButton

/** What the live controls ask of their screen. */
interface ILiveController {

    fun onScreenCastClick(view: View?)

    fun onCloseButtonClick()

    /** The button at the right of the bottom bar. */
    fun onRightButtonClick(v: View)

    /** The buttons shown in the middle of the bottom bar. */
    fun getMidControllerMenus(): List<ImageButton>
}
