/*
 * Toast helpers: a throwable is shown by its friendlyMessage, and a screen that failed to load is
 * toasted, then finished.
 */
package ucux.frame.util

import android.app.Activity
import android.content.Context
import android.widget.Toast
import ucux.core.friendlyMessage

object AppUtil {

    @JvmStatic
    fun showToast(ctx: Context, msg: String?) {
        Toast.makeText(ctx, msg, Toast.LENGTH_SHORT).show()
    }

    @JvmStatic
    fun showToast(ctx: Context, e: Throwable?) = showToast(ctx, e?.friendlyMessage)

    /** The screen could not load: tells why and closes it. */
    @JvmStatic
    fun onActivityLoadError(activity: Activity, e: Throwable?) {
        showToast(activity, e)
        activity.finish()
    }
}
