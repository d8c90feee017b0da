package ucux.mdl.media.post.screencast

/** Hears the end of a search for TVs. */
interface OnScreenCastBrowseListener {
    fun onBrowseResult(services: List<ScreenCastServiceInfo>?)

    fun onBrowseError(errMsg: String?)
}
