package ucux.mdl.common.api

import rx.Observable
import ucux.core.UxException
import ucux.entity.common.ADResponse
import ucux.frame.api.base.ApiClient
import java.net.HttpURLConnection
import java.net.URL

object CommonApiImpl {

    /** Requests an ad's tracking URL (a full URL of the ad's own tracker) as that user agent. */
    fun responseAd(userAgent: String, url: String): Observable<Int> = Observable.fromCallable {
        val conn = URL(url).openConnection() as HttpURLConnection
        try {
            conn.connectTimeout = 15000
            conn.readTimeout = 30000
            conn.setRequestProperty("User-Agent", userAgent)
            val code = conn.responseCode
            if (code >= 400) throw UxException("广告上报失败：$code")
            code
        } finally {
            conn.disconnect()
        }
    }

    /** Uploads ad view and click records; the server answers how many it stored. */
    fun addADHubDetail(list: List<ADResponse>): Observable<Int> = Observable.fromCallable {
        ApiClient.post<Int>("ad/hub-detail", list)
    }
}
