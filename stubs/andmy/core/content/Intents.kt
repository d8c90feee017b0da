// Replacement for the maker's intent helpers (not served by any registry).
package andmy.core.content

import android.content.Intent
import android.net.Uri
import android.provider.Settings

object Intents {

    @JvmStatic
    fun createDialIntent(tel: String) = Intent(Intent.ACTION_DIAL, Uri.parse("tel:$tel"))

    object Setting {
        @JvmStatic
        fun createWifiSettingIntent() = Intent(Settings.ACTION_WIFI_SETTINGS)
    }
}
