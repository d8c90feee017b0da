package ucux.share.presenter

import android.app.Activity
import android.net.Uri
import rx.Observable
import ucux.frame.manager.uri.UriBiz
import ucux.live.api.LiveApi
import ucux.live.bean.temp.CourseSectionPublish
import ucux.live.bean.temp.MediaPlayModel
import ucux.live.bean.temp.PlayerStatisModel
import ucux.live.share.base.PlayerActivityView
import ucux.share.base.PlayerPresenter

/**
 * The live player's presenter: a `player/liveplay?sid=` URI, or, without a URI, the sid of the
 * [CourseSectionPublish] the screen's intent carries as "extra_data" (LivePlayerActivity.newIntent).
 */
class LivePlayPlayerPresenter(data: Uri?, view: PlayerActivityView<MediaPlayModel>)
    : PlayerPresenter<MediaPlayModel>(data ?: publishUri(view), view) {

    override fun createPlayInfoBySidRequest(sid: String): Observable<MediaPlayModel> {
        return LiveApi.getLivePlayInfo(sid)
    }

    override fun createExitPlayerRequest(position: Long, maxPosition: Long, sid: String): Observable<Any> {
        return LiveApi.exitLivePlay(createResponseData(view.duration, position, maxPosition))
    }

    override fun createStatisTask(): Observable<PlayerStatisModel> {
        return LiveApi.getLiveStatis(sid, view.duration, view.totalDuration, view.currentPosition,
                view.maxPosition, extraparams)
    }

    fun getLiveStatisInfo(data: PlayerStatisModel): String {
        return "参与人数:%d ".format(data.personCnt)
    }

    /** A live stream is only played by sid. */
    override fun uriToModel(uri: Uri): MediaPlayModel? {
        return null
    }

    companion object {
        /** The publish's sid as a live-play URI; an empty URI when the screen was given none. */
        private fun publishUri(view: PlayerActivityView<MediaPlayModel>): Uri {
            val publish = (view as? Activity)?.intent?.getSerializableExtra("extra_data") as? CourseSectionPublish
                    ?: return Uri.EMPTY
            return Uri.parse(UriBiz.genUriString("player", "/liveplay")).buildUpon()
                    .appendQueryParameter("sid", publish.sid ?: "").build()
        }
    }
}
