package ucux.frame.api.bean

import ucux.mgr.cache.PBCache
import java.util.UUID

object ApiModelFactory {

    private const val KEY_SDK_UID = "sdk_uid"

    /** This install's device id: made once, then kept. */
    @JvmStatic
    fun getSdkUid(): String {
        return PBCache.getString(KEY_SDK_UID) ?: UUID.randomUUID().toString().also {
            PBCache.putString(KEY_SDK_UID, it)
        }
    }
}
