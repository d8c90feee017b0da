package ucux.app.utils

import android.app.Activity
import ucux.app.info.send.SelectSendAppSdActivity

object IntentUtil {

    /** Picks the group session to send a notice or homework ([scene]) in; answers "extra_data" AppSD. */
    @JvmStatic
    fun runGetCanSendAppSdActivity(activity: Activity, scene: Int, requestCode: Int) {
        activity.startActivityForResult(SelectSendAppSdActivity.newIntent(activity, scene), requestCode)
    }
}
