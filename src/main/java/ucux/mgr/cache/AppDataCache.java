package ucux.mgr.cache;

/**
 * The signed-in user's data. Sign-in is not part of this code: the user id is a stored value.
 */
public class AppDataCache {

    private static final AppDataCache sInstance = new AppDataCache();
    private static final String KEY_UID = "uid";

    public static AppDataCache instance() {
        return sInstance;
    }

    public long getUID() {
        return PBCache.getLong(KEY_UID, 0L);
    }

    public long getUid() {
        return getUID();
    }

    public void setUID(long uid) {
        PBCache.putLong(KEY_UID, uid);
    }
}
