// Replacement for the maker's halo.common.android.util helpers (not served by any registry).
package halo.common.android.util

import android.content.ContentResolver
import android.content.Context
import android.net.ConnectivityManager
import android.net.Uri
import android.provider.MediaStore

/** The file path behind a file or content Uri, or null when it has none. */
fun Uri.getReallyPath(ctx: Context): String? {
    if (scheme == null || scheme == ContentResolver.SCHEME_FILE) return path
    ctx.contentResolver.query(this, arrayOf(MediaStore.MediaColumns.DATA), null, null, null)?.use {
        if (it.moveToFirst()) return it.getString(0)
    }
    return null
}

@Suppress("DEPRECATION")
fun isWifiConnected(ctx: Context): Boolean {
    val cm = ctx.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    val info = cm.activeNetworkInfo
    return info != null && info.isConnected && info.type == ConnectivityManager.TYPE_WIFI
}
