/*
 * Stores ads and ad response records in the local greenDAO database. While the database is not
 * connected, responses go to an in-memory list mirrored as JSON in PBCache. Ad reads filter by
 * type in SNO order and can drop ads outside their start–end window. Response writes pick the
 * database or the pending list from isDBConnecting at call time. queryUnUploadADResponseList moves
 * pending records into the database before reading, so records written offline reach it the first
 * time that call runs with a connection.
 */
package ucux.mdl.common.dao

import com.halo.integration.converter.toJson
import com.halo.integration.converter.toObjectList

import ucux.entity.common.AD
import ucux.entity.common.ADResponse
import ucux.entity.common.ADType
import ucux.entity.dao.ADResponseDao
import ucux.frame.app.printDebug
import ucux.mgr.cache.PBCache
import ucux.mgr.db.DBManager

object ADDaoImpl : ADDao {

    // region Field

    private const val TAG = "AD DB"

    // 数据库连接之前的广告反馈记录暂存于此，并同步到本地缓存
    private val _ADResponsesTemp: MutableList<ADResponse> by lazy {
        // Loaded once, on first access, from the cached JSON; a null or empty cache starts an
        // empty list.
        var str = PBCache.getADResponsesTempJson()
        if (str.isNullOrEmpty()) {
            mutableListOf<ADResponse>()
        } else {
            toObjectList(str, ADResponse::class.java).toMutableList()
        }
    }

    // endregion

    // region ADDao

    override fun isDBConnecting(): Boolean {
        return DBManager.instance().isConnecting
    }

    override fun queryADList(@ADType adType: Int, filterInvalidTime: Boolean): List<AD>? {
        val beans = DBManager.instance().daoSession.adDao.queryBuilder()
                .where(ucux.entity.dao.ADDao.Properties.TypeID.eq(adType))
                .orderAsc(ucux.entity.dao.ADDao.Properties.SNO)
                .list()
        if (!filterInvalidTime) {
            return beans
        }
        // The window is inclusive: with start 1000 and end 2000 ms, time 2000 keeps the ad and
        // 2001 drops it. An ad missing either bound is always dropped.
        var time = System.currentTimeMillis()
        return beans.filter {
            if (it.start == null || it.end == null) {
                return@filter false
            }
            if (time < it.start.time || time > it.end.time) {
                return@filter false
            }
            return@filter true
        }
    }

    override fun insertOrReplaceAdList(ads: List<AD>?) {
        if (ads == null || ads.isEmpty()) {
            return
        }
        // Writes all ads in one transaction, replacing rows that have the same key.
        DBManager.instance().daoSession.adDao.insertOrReplaceInTx(ads)
    }

    override fun deleteADList(@ADType typeID: Int) {
        // Removes every stored ad of this type, in or out of its time window, with a single SQL
        // delete.
        DBManager.instance().daoSession.adDao.queryBuilder()
                .where(ucux.entity.dao.ADDao.Properties.TypeID.eq(typeID))
                .buildDelete()
                .executeDeleteWithoutDetachingEntities()
    }

    // endregion

    // region ADResponseDao

    override fun insertOrReplaceAdResponseForUploadSuccess(list: List<ADResponse>?) {
        if (list == null || list.isEmpty()) {
            return
        }
        // map is used only for its side effect: it flags the caller's own objects as uploaded
        // before they are saved.
        list.map { it.setIsUpload(true)  }
        val adResponseDao = DBManager.instance().daoSession.adResponseDao
        adResponseDao.insertOrReplaceInTx(list)
        // 清除大于一周的记录
        val weekAgoInMills = System.currentTimeMillis() - 7 * 24 * 60 * 60 * 1000L
        adResponseDao.queryBuilder()
                .where(ADResponseDao.Properties.CreateDate.lt(weekAgoInMills))
                .buildDelete()
                .executeDeleteWithoutDetachingEntities()
    }

    override fun queryUnUploadADResponseList(): List<ADResponse>? {
        // region _ADResponsesTemp
        try {
            // The list method takes its database branch here because the connection was just
            // checked. The pending list and cache are cleared only after it returns, so a failure
            // keeps them for the next call.
            if (!_ADResponsesTemp.isEmpty() && isDBConnecting()) {
                printDebug("本地包含广告反馈记录，转存到数据库", TAG)
                insertOrReplaceADResponseList(_ADResponsesTemp)
                _ADResponsesTemp.clear()
                PBCache.setADResponsesTempJson("")
                printDebug("转存记录成功", TAG)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            printDebug("转存记录成功失败：" + e.message, TAG)
        }
        // endregion
        return DBManager.instance().daoSession.adResponseDao.queryBuilder()
                .where(ADResponseDao.Properties.IsUpload.eq(false))
                .list()
    }

    override fun queryADResponseList(adid: Long, optype: Int): List<ADResponse>? {
        // region _ADResponsesTemp
        if (isDBConnecting()) {
            return DBManager.instance().daoSession.adResponseDao.queryBuilder()
                    .where(ADResponseDao.Properties.ADID.eq(adid),
                            ADResponseDao.Properties.OpType.eq(optype))
                    .list()
        } else {
            // Offline, matching runs only on the pending list, so database rows are not seen until
            // the connection is back.
            return _ADResponsesTemp.filter { it.ADID == adid && it.opType == optype }
        }
        // endregion
    }

    override fun insertOrReplaceADResponse(adResponse: ADResponse) {
        // region _ADResponsesTemp
        if (isDBConnecting()) {
            val adResponseDao = DBManager.instance().daoSession.adResponseDao
            // Deleting first keeps at most one uploaded row per ADID and OpType pair in the
            // database; pending rows stay until they are uploaded.
            adResponseDao.queryBuilder()
                    .where(ADResponseDao.Properties.ADID.eq(adResponse.ADID),
                            ADResponseDao.Properties.OpType.eq(adResponse.OpType),
                            ADResponseDao.Properties.IsUpload.eq(true))
                    .buildDelete()
                    .executeDeleteWithoutDetachingEntities()
            adResponseDao.insertOrReplace(adResponse)
        } else {
            // Each offline write rewrites the whole list as JSON, keeping the cached copy equal to
            // the in-memory one.
            _ADResponsesTemp.add(adResponse)
            PBCache.setADResponsesTempJson(toJson(_ADResponsesTemp))
        }
        // endregion
    }

    override fun insertOrReplaceADResponseList(response: List<ADResponse>?) {
        // Null or empty input returns before the connection check, so nothing is written anywhere.
        if (response == null || response.isEmpty()) {
            return
        }
        // region _ADResponsesTemp
        if (isDBConnecting()) {
            val adResponseDao = DBManager.instance().daoSession.adResponseDao
            // Each record replaces earlier uploaded rows with the same ADID and OpType; pending
            // rows, duplicates in the cached list among them, all stay.
            for (r in response) {
                adResponseDao.queryBuilder()
                        .where(ADResponseDao.Properties.ADID.eq(r.ADID),
                                ADResponseDao.Properties.OpType.eq(r.OpType),
                                ADResponseDao.Properties.IsUpload.eq(true))
                        .buildDelete()
                        .executeDeleteWithoutDetachingEntities()
                adResponseDao.insertOrReplace(r)
            }
        } else {
            // Same mirroring as the single insert: append, then rewrite the cached JSON in full.
            _ADResponsesTemp.addAll(response)
            PBCache.setADResponsesTempJson(toJson(_ADResponsesTemp))
        }
        // endregion
    }

    // endregion
}
