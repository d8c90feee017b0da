package ucux.app.biz

import ucux.entity.dao.AppSDDao
import ucux.entity.session.sd.AppSD
import ucux.enums.SDType
import ucux.mgr.db.DBManager

/** The session list entries for the send screens. */
object SDBiz {

    /**
     * The group sessions a notice or homework ([scene]) can be sent in: the stored organisation
     * app entries (SDType Info and ScienceGroup), the same for both scenes.
     */
    @JvmStatic
    fun getAppSdListCanSend(scene: Int): List<AppSD> =
        DBManager.instance().daoSession.appSDDao.queryBuilder()
            .where(AppSDDao.Properties.SDType.`in`(SDType.Info.value, SDType.ScienceGroup.value))
            .orderAsc(AppSDDao.Properties.SDID)
            .list()
}
