// Replacement for the maker's halo.android.pig.util.Device (not served by any registry).
package halo.android.pig.util

import android.content.Context
import android.net.wifi.WifiManager

object Device {

    /** The connected Wi-Fi's SSID without quotes, or "" when there is none. */
    @JvmStatic
    @Suppress("DEPRECATION")
    fun getWIFISSID(ctx: Context): String {
        val wm = ctx.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
        val ssid = wm.connectionInfo?.ssid ?: return ""
        return if (ssid == WifiManager.UNKNOWN_SSID) "" else ssid.trim('"')
    }
}
