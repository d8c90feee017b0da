package ucux.mgr.cache

/**
 * The signed-in user's data. Sign-in is not part of this code: the user id is a stored value.
 * Kotlin, so that the id reads as both `UID` and `uid` (a Java getUID() reads only as `uid`).
 */
class AppDataCache private constructor() {

    var UID: Long
        get() = PBCache.getLong(KEY_UID, 0L)
        set(value) = PBCache.putLong(KEY_UID, value)

    val uid: Long
        get() = UID

    companion object {
        private const val KEY_UID = "uid"
        private val sInstance = AppDataCache()

        @JvmStatic
        fun instance(): AppDataCache = sInstance
    }
}
