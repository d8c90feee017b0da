package ucux.mdl.media.post.screencast

import tvcast.TvCastSdk

/** A TV found by a search. */
class ScreenCastServiceInfo internal constructor(internal val tv: TvCastSdk.Tv) {
    val name: String get() = tv.name
}
