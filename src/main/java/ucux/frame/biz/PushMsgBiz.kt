package ucux.frame.biz

import com.halo.integration.converter.toJson
import com.halo.integration.converter.toObjectList
import ucux.mgr.cache.PBCache

/** Comment push messages on the user's infos, kept per group in PBCache as a JSON list. */
object PushMsgBiz {

    class CommentPushMsg(val name: String?)

    private fun key(gid: Long) = "info_cmt_push_$gid"

    fun getInfoSendingCommentPushMsg(gid: Long): List<CommentPushMsg>? =
        PBCache.getString(key(gid))?.toObjectList(CommentPushMsg::class.java)

    fun addInfoSendingCommentPushMsg(gid: Long, msg: CommentPushMsg) =
        PBCache.putString(key(gid), (getInfoSendingCommentPushMsg(gid).orEmpty() + msg).toJson())
}
