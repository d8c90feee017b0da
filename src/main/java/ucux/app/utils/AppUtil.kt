/*
 * Shows a message dialog whose single button only closes it.
 */
package ucux.app.utils

import android.app.Activity
import android.app.AlertDialog

object AppUtil {

    @JvmStatic
    fun showAlertMsg(activity: Activity, msg: String) {
        AlertDialog.Builder(activity).setMessage(msg).setPositiveButton("确定", null).show()
    }
}
