package ucux.core.browser

import android.net.Uri

object BrowserSupport {

    /** The query parameter telling the browser which more-menu to offer. */
    const val MORE_MENU_TYPE = "moreMenuType"
    /** The base more-menu. */
    const val MORE_MENU_TYPE_BASE = 0

    /** The url with the base more-menu type added, unless it already names one. */
    @JvmStatic
    fun appendBaseMoreMenuTypeWhenNotExist(url: String): String {
        val uri = Uri.parse(url)
        if (uri.isOpaque || uri.getQueryParameter(MORE_MENU_TYPE) != null) {
            return url
        }
        return uri.buildUpon().appendQueryParameter(MORE_MENU_TYPE, MORE_MENU_TYPE_BASE.toString())
                .build().toString()
    }
}
