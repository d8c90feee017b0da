package ucux.frame.db;

import ucux.entity.dao.AppSDDao;
import ucux.entity.session.sd.AppSD;
import ucux.enums.SDType;
import ucux.mgr.db.DBManager;

/**
 * The session list's stored entries.
 */
public class AppSdDao {

    private AppSDDao dao() {
        return DBManager.instance().getDaoSession().getAppSDDao();
    }

    /** The entry of that session id, or null. */
    public AppSD queryAppSd(long sdid) {
        return dao().load(sdid);
    }

    /** Stores the entry; a null entry is not stored and gives -1. */
    public long insertOrReplace(AppSD sd) {
        if (sd == null) return -1;
        return dao().insertOrReplace(sd);
    }

    public void delete(AppSD sd) {
        dao().delete(sd);
    }

    /** Deletes every custom app entry. */
    public void deleteAllCustomAppSds() {
        dao().queryBuilder().where(AppSDDao.Properties.SDType.eq(SDType.Custom.getValue()))
                .buildDelete().executeDeleteWithoutDetachingEntities();
        dao().detachAll();
    }

    /** The organisation app entry of that group, or null. */
    public AppSD queryAppSdByGid(long gid) {
        return dao().queryBuilder().where(AppSDDao.Properties.BID.eq(gid),
                AppSDDao.Properties.SDType.in(SDType.Info.getValue(), SDType.ScienceGroup.getValue()))
                .limit(1).unique();
    }
}
