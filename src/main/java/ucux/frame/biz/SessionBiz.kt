package ucux.frame.biz

import ucux.entity.dao.CloudMessageDao
import ucux.entity.dao.PMSessionResultDao
import ucux.mgr.db.DBManager

/**
 * The stored messages behind the session list's entries.
 */
object SessionBiz {

    /** Deletes every system message (the built-in system session's). */
    fun deleteAllSystemMessageDB() {
        DBManager.instance().daoSession.systemMessageDao.deleteAll()
    }

    /** Deletes the messages of the cloud app session [sdid]. */
    fun deleteAllCloudMessageDB(sdid: Long) {
        val dao = DBManager.instance().daoSession.cloudMessageDao
        dao.queryBuilder().where(CloudMessageDao.Properties.SDID.eq(sdid))
                .buildDelete().executeDeleteWithoutDetachingEntities()
        dao.detachAll()
    }

    /** Deletes the messages of the private session with [bid]. */
    fun deletePMSessionResultDB(bid: Long) {
        val dao = DBManager.instance().daoSession.pmSessionResultDao
        dao.queryBuilder().where(PMSessionResultDao.Properties.BID.eq(bid))
                .buildDelete().executeDeleteWithoutDetachingEntities()
        dao.detachAll()
    }
}
