package ucux.mdl.common.dao

import ucux.entity.common.AD
import ucux.entity.common.ADResponse
import ucux.entity.common.ADType

/**
 * Storage of ads and of their view and click records.
 */
interface ADDao {

    fun isDBConnecting(): Boolean

    /** Ads of a type in SNO order; with [filterInvalidTime] only those whose start..end holds now. */
    fun queryADList(@ADType adType: Int, filterInvalidTime: Boolean): List<AD>?

    fun insertOrReplaceAdList(ads: List<AD>?)

    fun deleteADList(@ADType typeID: Int)

    /** Stores the records as uploaded and deletes records older than a week. */
    fun insertOrReplaceAdResponseForUploadSuccess(list: List<ADResponse>?)

    fun queryUnUploadADResponseList(): List<ADResponse>?

    fun queryADResponseList(adid: Long, optype: Int): List<ADResponse>?

    fun insertOrReplaceADResponse(adResponse: ADResponse)

    fun insertOrReplaceADResponseList(response: List<ADResponse>?)
}
