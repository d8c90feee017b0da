package ucux.app.biz

import com.halo.integration.converter.toJson
import com.halo.integration.converter.toObject
import ucux.entity.session.sd.Info
import ucux.mgr.cache.PBCache

/**
 * The draft box: what was written and not sent, one draft per group, scene and kind, kept in
 * PBCache under "draft_<type>_<gid>_<scene>".
 */
object DraftBoxBiz {

    /** A notice or homework draft. */
    const val TYPE_INFO = 2

    /** A kept draft: the Info as JSON, whether a send of it failed, and when it was kept. */
    class DraftBox(val Type: Int, val SendFailed: Boolean, val Time: Long, val InfoJson: String)

    private fun key(type: Int, gid: Long, scene: Int) = "draft_${type}_${gid}_$scene"

    /** Keeps the Info (its picked receivers as its rvs) as its group's draft of that kind. */
    @JvmStatic
    fun save(info: Info, sendFailed: Boolean, type: Int) {
        if (!info.groupPermissionModels.isNullOrEmpty()) info.rvs = info.groupPermissionModels.toJson()
        PBCache.putString(key(type, info.gid, info.scene), DraftBox(type, sendFailed, System.currentTimeMillis(), info.toJson()).toJson())
    }

    /** The group's draft of that kind and scene, or null. */
    @JvmStatic
    fun get(gid: Long, scene: Int, type: Int): DraftBox? =
        PBCache.getString(key(type, gid, scene))?.toObject(DraftBox::class.java)

    @JvmStatic
    fun delete(gid: Long, scene: Int, type: Int) = PBCache.putString(key(type, gid, scene), null)

    /** Whether the group has a notice or homework draft. */
    @JvmStatic
    fun hasInfoDraft(gid: Long): Boolean =
        listOf(Info.SCENE_NOTICE, Info.SCENE_HOMEWORK).any { get(gid, it, TYPE_INFO) != null }
}
