package ucux.share.mediaplayer

import android.net.Uri
import rx.Observable
import ucux.live.api.LiveApi
import ucux.live.bean.temp.MediaPlayModel
import ucux.live.bean.temp.PlayerStatisModel
import ucux.live.share.base.PlayerActivityView
import ucux.share.base.PlayerPresenter

/**
 * The video player's presenter: a `player/videoplay?url=&title=&position=` URI describes the video
 * itself; with a `sid` the play info, statistics and exit go through the live API.
 */
class MediaPlayerPresenter(data: Uri, view: PlayerActivityView<MediaPlayModel>)
    : PlayerPresenter<MediaPlayModel>(data, view) {

    /** No url, no video. */
    override fun uriToModel(uri: Uri): MediaPlayModel? {
        val url = uri.getQueryParameter("url")
        if (url.isNullOrEmpty()) return null
        return MediaPlayModel().apply {
            this.url = url
            title = uri.getQueryParameter("title")
            position = uri.getQueryParameter("position")?.toLongOrNull()
        }
    }

    override fun createPlayInfoBySidRequest(sid: String): Observable<MediaPlayModel> {
        return LiveApi.getMediaPlayInfo(sid)
    }

    override fun createExitPlayerRequest(position: Long, maxPosition: Long, sid: String): Observable<Any> {
        return LiveApi.exitMediaPlay(createResponseData(view.duration, position, maxPosition))
    }

    override fun createStatisTask(): Observable<PlayerStatisModel> {
        return LiveApi.getLiveStatis(sid, view.duration, view.totalDuration, view.currentPosition,
                view.maxPosition, extraparams)
    }
}
