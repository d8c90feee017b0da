package ucux.app.biz

import android.content.Context
import com.halo.integration.converter.toJson
import rx.Observable
import ucux.app.contact.ContactBook
import ucux.app.sns.editor.presenter.uploadImageContentRockTask
import ucux.core.content.net.base.apiScheduler
import ucux.entity.relation.contact.GroupPermission
import ucux.entity.session.sd.Info
import ucux.frame.api.InfoApi
import ucux.frame.api.base.ApiSubscriber
import ucux.frame.db.DaoMaster
import ucux.frame.util.AppUtil
import ucux.impl.IContactBook

/** Notices and homework: their receivers and their sending. */
object InfoBiz {

    /**
     * The receivers of a stored notice as contact book entries. [memberRvs]: the notice was sent
     * inside a class or social group, where a receiver is a member (or, with UID 0, everyone);
     * otherwise the receivers are sub-groups, named from the stored groups when the entry has no
     * name.
     */
    @JvmStatic
    fun getContactBooksFromRvList(memberRvs: Boolean, rvs: List<GroupPermission>?): List<IContactBook>? {
        if (rvs == null) return null
        return rvs.map {
            val name = if (memberRvs || !it.name.isNullOrEmpty()) it.name
            else DaoMaster.getGroupDao().queryByGid(it.gid)?.name
            ContactBook(it.gid, it.uid, name)
        }
    }

    /** The receivers the server is sent, from the picked entries. */
    @JvmStatic
    fun getRvsListFromContacts(books: List<IContactBook>): List<GroupPermission> =
        books.map { GroupPermission(it.gid, it.uid, it.mainName) }

    /**
     * Sends the notice in the background (its local pictures uploaded first), after the screen
     * has closed: success drops the group's draft, failure keeps the notice as a failed draft.
     * Either is told in a toast.
     */
    @JvmStatic
    fun sendInfo(ctx: Context, info: Info) {
        val app = ctx.applicationContext
        Observable.fromCallable {
            val content = info.infoContent
            if (content != null) {
                content.imageList?.filter { it.lUrl.isNullOrEmpty() && !it.localPath.isNullOrEmpty() }
                    ?.forEach { uploadImageContentRockTask("info", it).toBlocking().single() }
                info.cont = content.toJson()
            }
            InfoApi.sendInfo(info)
        }.apiScheduler().subscribe(object : ApiSubscriber<Info>() {
            override fun onNext(result: Info?) {
                DraftBoxBiz.delete(info.gid, info.scene, DraftBoxBiz.TYPE_INFO)
                AppUtil.showToast(app, "发送成功")
            }

            override fun onError(e: Throwable?) {
                DraftBoxBiz.save(info, true, DraftBoxBiz.TYPE_INFO)
                AppUtil.showToast(app, e)
            }
        })
    }
}
