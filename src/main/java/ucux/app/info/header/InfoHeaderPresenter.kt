package ucux.app.info.header

/** Fills an info list's header sections for a group. */
interface InfoHeaderPresenter {
    fun init(gid: Long)
    fun initHeaderCommentView(gid: Long)
    fun initHeaderDraftViews(gid: Long)
    fun initHeaderNewFileMsgView(gid: Long)
    fun initHeaderNewAlbumMsgView(gid: Long)
    fun initHeaderGroupCardInfo(gid: Long)
    fun initHeaderSubAppView(gid: Long)
}

/** The header's comment and unsent-draft rows. */
interface LiteInfoHeaderView {
    fun renderHeaderCommentView(text: String, count: Int)
    fun hideHeaderCommentView()
    fun renderFailedMsgView(text: String)
    fun hideFailedMsgView()
}
