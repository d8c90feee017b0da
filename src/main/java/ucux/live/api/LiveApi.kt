package ucux.live.api

import rx.Observable
import ucux.frame.api.base.ApiClient
import ucux.live.bean.temp.LivePushModel
import ucux.live.bean.temp.MediaPlayModel
import ucux.live.bean.temp.PlayerStatisModel
import ucux.mgr.cache.PBCache
import java.util.UUID

/** The server calls of the players (video, live play, live push). */
object LiveApi {

    /** Tells this device apart in the server's viewer count; made once and kept. */
    private val devId: String
        get() = PBCache.getString("live_dev_id") ?: UUID.randomUUID().toString().also {
            PBCache.putString("live_dev_id", it)
        }

    /** Reports how far this device has played a sid; answers the viewer count and the next interval. */
    @JvmStatic
    fun getLiveStatis(sid: String?, duration: Long, totalDuration: Long, position: Long, maxPosition: Long,
                      extraParams: String): Observable<PlayerStatisModel> = Observable.fromCallable {
        ApiClient.post<PlayerStatisModel>("live/statis", mapOf(
                "Sid" to sid, "DevID" to devId, "Duration" to duration, "TotalDuration" to totalDuration,
                "Position" to position, "MaxPosition" to maxPosition, "ExtraParams" to extraParams))
    }

    /** The play info of a video by its sid. */
    @JvmStatic
    fun getMediaPlayInfo(sid: String): Observable<MediaPlayModel> = Observable.fromCallable {
        ApiClient.get<MediaPlayModel>("live/media/info", "sid" to sid)
    }

    /** Reports leaving a video, with what PlayerPresenter.createResponseData gives. */
    @JvmStatic
    fun exitMediaPlay(data: Map<String, Any?>): Observable<Any> = Observable.fromCallable {
        ApiClient.post<Any>("live/media/exit", data)
    }

    /** The push info of a live by its sid (where to publish). */
    @JvmStatic
    fun getPushLiveInfo(sid: String): Observable<LivePushModel> = Observable.fromCallable {
        ApiClient.get<LivePushModel>("live/push/info", "sid" to sid)
    }

    /** Reports that the host stopped pushing the live. */
    @JvmStatic
    fun exitPushLive(sid: String): Observable<Any> = Observable.fromCallable {
        ApiClient.post<Any>("live/push/exit", mapOf("Sid" to sid))
    }

    /** The play info of a live stream by its sid, with its chat room. */
    @JvmStatic
    fun getLivePlayInfo(sid: String): Observable<MediaPlayModel> = Observable.fromCallable {
        ApiClient.get<MediaPlayModel>("live/play/info", "sid" to sid)
    }

    /** Reports leaving a live stream, with what PlayerPresenter.createResponseData gives. */
    @JvmStatic
    fun exitLivePlay(data: Map<String, Any?>): Observable<Any> = Observable.fromCallable {
        ApiClient.post<Any>("live/play/exit", data)
    }
}
