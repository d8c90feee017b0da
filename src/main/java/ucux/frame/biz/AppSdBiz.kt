/*
 * Keeps the locally stored application session list in step with server data. Server lists pass
 * through saveServerAppSds, which bulk-inserts them into an empty table or else first copies local
 * fields onto each entry through mergeLocalAppSdField before replacing rows. Group lists are split
 * into session and group rows. Custom lists are marked unread when their date changed and then
 * replace all stored custom entries. Deleting a session also deletes its messages or results,
 * chosen by its id and type.
 */
package ucux.frame.biz

import rx.Observable

import ucux.entity.dao.AppSDDao
import ucux.entity.session.sd.AppSD
import ucux.entity.session.sd.GroupSD
import ucux.enums.MPFollowStatus
import ucux.enums.SDType
import ucux.frame.api.OtherApi
import ucux.frame.api.SnsApi
import ucux.frame.db.DaoMaster
import ucux.mgr.db.DBManager

object AppSdBiz {
    const val SESSION_TITLE_GROUP_REQUEST = "群组通知"
    const val SESSION_TITLE_SYS_MSG = "系统通知"
    const val SESSION_TITLE_FRIEND_REQUEST = "好友通知"

    const val SESSION_ID_FRIEND_REQUEST:Long = 100
    const val SESSION_ID_GROUP_REQUEST_SESSION : Long = 200
    const val SESSION_ID_SYS_MSG:Long = 99L

    const val NONE_RECENT_MESSAGE = "暂未有新的消息"
    /**
     * 是否为机构应用
     */
    fun isOrganAppSd(sdType: Int): Boolean {
        return sdType == SDType.Info.value || sdType == SDType.ScienceGroup.value
    }

    /**
     * 是否应该补全最近信息，返回true表示需要补全的是最近消息
     */
    private fun shouldCompleteAppSDRecentMessage(sd: AppSD): Boolean {
        // Only organization sessions with no description get the placeholder text.
        return sd.desc.isNullOrEmpty() && AppSdBiz.isOrganAppSd(sd.sdType)
    }

    fun queryAppSdDB(sdid: Long) = DaoMaster.appSdDao.queryAppSd(sdid);

    fun getSystemMessageSd(): AppSD? {
        return queryAppSdDB(SESSION_ID_SYS_MSG)
    }

    fun insertOrReplace(sd: AppSD?): Long {
        return DaoMaster.appSdDao.insertOrReplace(sd);
    }

    fun deleteAppSdDB(sd: AppSD) {
        DaoMaster.appSdDao.delete(sd);
        // The system id is checked first, so its messages go whatever its type; otherwise cloud
        // custom sessions lose messages by sdid and PM sessions their results by bid.
        when (sd.sdid) {
            SESSION_ID_SYS_MSG -> SessionBiz.deleteAllSystemMessageDB();
            else -> {
                if (sd.sdType == SDType.CloudCustom.value) {
                    SessionBiz.deleteAllCloudMessageDB(sd.sdid);
                } else if (sd.sdType == SDType.PM.value)
                    SessionBiz.deletePMSessionResultDB(sd.bid);
            }
        }
    }

    fun deleteAppSdDB(sdid: Long) {
        queryAppSdDB(sdid)?.let {
            deleteAppSdDB(it)
        }
    }



    /**
     * 清空指定应用列表的未读数
     */
    fun clearAppSdUnreadCount(sdid: Long): AppSD? {
        val sd = queryAppSdDB(sdid);
        sd?.let {
            it.unReadCnt = 0;
        }
        insertOrReplace(sd);
        return sd;
    }

    /**
     * 合并本地应用列表信息
     * @param unreadIncrement 未读数增量
     */
    fun mergeLocalAppSdField(sd: AppSD?, unreadIncrement: Int = 0) {
        if (null == sd)
            return
        // Stored values override the server's; the increment adds to the stored unread count, e.g.
        // 3 stored plus 1 gives 4.
        var localAppSD = AppSdBiz.queryAppSdDB(sd.sdid)
        if (localAppSD != null) {
            sd.desc = localAppSD.sessionDesc
            sd.date = localAppSD.date
            sd.sdWarn = localAppSD.sdWarn
            sd.unReadCnt = localAppSD.sessionUnreadCnt + unreadIncrement
            sd.sno = localAppSD.sno
        } else {
            // A session not yet stored keeps its own unread count plus the increment.
            if (shouldCompleteAppSDRecentMessage(sd)) {
                sd.desc = NONE_RECENT_MESSAGE
            }
            sd.unReadCnt = sd.unReadCnt + unreadIncrement
        }
    }

    /**
     * 保存服务器应用列表
     */
    fun saveServerAppSds(sds: List<AppSD>?) {
        if (sds.isNullOrEmpty()) {
            return
        }
        val appSDDao = DBManager.instance().daoSession.appSDDao
        // An empty table has nothing to merge, so entries are inserted directly.
        if (appSDDao.count() <= 0) {
            for (sd in sds) {
                if (shouldCompleteAppSDRecentMessage(sd)) {
                    sd.desc = NONE_RECENT_MESSAGE
                }
            }
            appSDDao.insertInTx(sds)
        } else {
            for (sd in sds) {
                mergeLocalAppSdField(sd)
            }
            appSDDao.insertOrReplaceInTx(sds)
        }
    }
    /**
     * UxActivity各个Tab显示的应用列表
     */
    fun getUxAppSDsDB(): List<AppSD> {
        // MP sessions not followed by the user are excluded; of the rest, only organization
        // sessions or ones with a description remain, the same test as isShowInUxTab.
        val list = DBManager.instance().daoSession.appSDDao.queryBuilder().whereOr(
                AppSDDao.Properties.SDType.notEq(SDType.MP.value),
                AppSDDao.Properties.FollowST.eq(MPFollowStatus.FollowBySelf.value)).list()
        return list.filter {
            (isOrganAppSd(it.sdType) || !it.sessionDesc.isNullOrEmpty())
        }
    }

    fun isShowInUxTab(data: AppSD): Boolean {
        return (AppSdBiz.isOrganAppSd(data.sdType) || !data.sessionDesc.isNullOrEmpty())
    }

    fun createSyncAllInitGroupSDsTask(): Observable<List<GroupSD>> {
        return SnsApi.getAllInitGroupSDs().map {
            insertOrReplaceGroupSDs(it)
            it
        };
    }

    @JvmStatic
    fun insertOrReplaceGroupSDs(groupSDs: List<GroupSD>?) {
        if (groupSDs.isNullOrEmpty()) {
            return;
        }
        // Sessions go through saveServerAppSds so local fields are merged; groups are replaced as
        // they are.
        val sds = groupSDs.map { it.sd }
        val groups = groupSDs.map { it.group }
        saveServerAppSds(sds);//保存服务器应用列表
        DaoMaster.groupDao.insertOrReplaceInTx(groups);
    }

    /**
     * 删除全部实时应用列表
     */
    fun deleteAllCustomAppSDs() {
        DaoMaster.appSdDao.deleteAllCustomAppSds();
    }

    @JvmStatic
    fun insertOrReplaceCustomAppSDs(appSDs: List<AppSD>?) {
        // Custom entries are removed even for null or empty input, so the stored set matches the
        // server list; otherwise only after their local dates are read.
        if (appSDs.isNullOrEmpty())
            return deleteAllCustomAppSDs();
        val appSDDao = DBManager.instance().daoSession.appSDDao
        for (sd in appSDs) {
            try {
                val localAppSD = appSDDao.queryBuilder().where(AppSDDao.Properties.SDID.eq(sd.sdid), AppSDDao.Properties.SDType.eq(SDType.Custom.value)).unique()
                // A missing local date maps to -1 and a missing server date to 0, so a session
                // with no stored date always counts as changed.
                val localTime = if (localAppSD?.cusDate == null) -1L else localAppSD.cusDate.time
                val serverTime = if (sd.cusDate == null) 0L else sd.cusDate.time
                if (serverTime != localTime) {
                    sd.unReadCnt = 1
                }
            } catch (e: Exception) {
                // Any failure during the lookup also marks the session unread.
                sd.unReadCnt = 1
                e.printStackTrace()
            }

        }
        // Deletion must follow the loop, because the comparison reads the stored custom rows.
        deleteAllCustomAppSDs();    //先删除customAppSd
        saveServerAppSds(appSDs)
    }

    /**
     * 创建拉取全部实时应用列表任务
     */
    fun createSyncAllCustomAppSDsTask(): Observable<List<AppSD>> {
        // The list is saved as a side effect and passed on unchanged.
        return OtherApi.getCustomAppSdListAsync().map {
            insertOrReplaceCustomAppSDs(it)
            it
        }
    }

}
