package ucux.mdl.media.post.screencast

import android.content.Context
import android.os.Handler
import android.os.Looper
import tvcast.TvCastSdk
import ucux.mgr.cache.PBCache

/**
 * Casting to a TV through the casting SDK: browse for TVs, connect to one and play a URL on it,
 * stop. Listeners hear on the main thread.
 */
object ScreenCastManager {

    private const val KEY_HIGHLIGHT_SHOWN = "screencast_highlight_shown"

    /** Whether the cast button's first-time highlight is still to be shown; kept between runs. */
    var showScreenCast: Boolean
        get() = PBCache.getLong(KEY_HIGHLIGHT_SHOWN) == 0L
        set(value) = PBCache.putLong(KEY_HIGHLIGHT_SHOWN, if (value) 0L else 1L)

    private val sdk: TvCastSdk get() = TvCastSdk.getInstance()
    private val mainHandler = Handler(Looper.getMainLooper())

    fun browse(ctx: Context, listener: OnScreenCastBrowseListener) {
        sdk.startBrowse(ctx, object : TvCastSdk.BrowseListener {
            override fun onFound(tvs: List<TvCastSdk.Tv>) {
                mainHandler.post { listener.onBrowseResult(tvs.map { ScreenCastServiceInfo(it) }) }
            }

            override fun onError(msg: String?) {
                mainHandler.post { listener.onBrowseError(msg) }
            }
        })
    }

    fun stopBrowse() = sdk.stopBrowse()

    /** Connects to the TV and tells it to play the URL; throws when either fails. */
    fun connect(info: ScreenCastServiceInfo, url: String, isLive: Boolean) {
        sdk.connect(info.tv)
        sdk.play(url, isLive)
    }

    fun stop() = sdk.stop()
}
