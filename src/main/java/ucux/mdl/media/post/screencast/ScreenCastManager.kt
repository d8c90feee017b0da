package ucux.mdl.media.post.screencast

/**
 * Casting to a TV (GAPS A6). For now only the flag the players read: whether the cast button's
 * first-time highlight is still to be shown. Off until casting exists.
 */
object ScreenCastManager {
    var showScreenCast: Boolean = false
}
