package ucux.app.info.header

import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

import ucux.app.biz.DraftBoxBiz
import ucux.frame.api.SnsApi
import ucux.frame.biz.PushMsgBiz
import ucux.frame.db.DaoMaster

/**
 * Fills a group's info header view. init first runs each init step for the gid, which reads pushed
 * messages and drafts. It then fetches the group through SnsApi on the IO thread. On the main
 * thread it caches the group in the DAO and reruns initHeaderGroupCardInfo. The file, album, card
 * and sub-app steps are empty here. Because the class is open, subclasses can override them.
 */
open class LiteInfoHeaderPresenterImpl(open val view: LiteInfoHeaderView)
    : InfoHeaderPresenter {


    override fun initHeaderCommentView(gid: Long) {
        val msgs = PushMsgBiz.getInfoSendingCommentPushMsg(gid)
        if (msgs == null || msgs.isEmpty()) {
            view.hideHeaderCommentView()
        } else {
            // Every pending comment message counts. The header names only the first sender and
            // adds the "等" wording when there is more than one message.
            val unReadCount = msgs.size
            if (unReadCount == 1) {
                view.renderHeaderCommentView(msgs.get(0).name + " 给你留言了。", unReadCount)
            } else {
                view.renderHeaderCommentView(msgs.get(0).name + " 等给你留言了。", unReadCount)
            }
        }
    }

    override fun initHeaderDraftViews(gid: Long) {
        val hasDraft = DraftBoxBiz.hasInfoDraft(gid)
        if (hasDraft) {
            view.renderFailedMsgView("您有未发送成功的信息（点击可查看）")
        } else {
            view.hideFailedMsgView()
        }

    }

    override fun initHeaderNewFileMsgView(gid: Long) {

    }

    override fun initHeaderNewAlbumMsgView(gid: Long) {

    }

    override fun initHeaderGroupCardInfo(gid: Long) {

    }

    override fun initHeaderSubAppView(gid: Long) {

    }

    override fun init(gid: Long) {
        initHeaderCommentView(gid)
        initHeaderDraftViews(gid)
        initHeaderGroupCardInfo(gid)
        initHeaderNewAlbumMsgView(gid)
        initHeaderNewFileMsgView(gid)
        initHeaderSubAppView(gid)

        // Failures of the fetch and of the save are only printed, so the header keeps whatever the
        // local steps rendered.
        SnsApi.getGroup(gid)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ g ->
                if (g != null) {
                    try {
                        // insertOrReplace overwrites the cached row. The card step then rereads
                        // the fresh group.
                        DaoMaster.getGroupDao().insertOrReplace(g)
                        initHeaderGroupCardInfo(gid)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

            }, { e -> e.printStackTrace() })
    }
}
