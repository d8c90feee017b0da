package ucux.mdl.media.post.screencast.ui

import ucux.mdl.media.post.screencast.OnScreenCastBrowseListener
import ucux.mdl.media.post.screencast.ScreenCastServiceInfo

/** What the browse dialog asks of its owner. */
interface OnScreenCastBrowserInteraction {
    fun startBrowse(listener: OnScreenCastBrowseListener)

    fun stopBrowse()

    fun onConnectServiceInfoSelect(info: ScreenCastServiceInfo)
}
