package ucux.frame.api

import rx.Observable
import ucux.entity.session.sd.AppSD
import ucux.frame.api.base.ApiClient

/**
 * The server's other calls.
 */
object OtherApi {

    /** The user's custom app sessions. */
    fun getCustomAppSdListAsync(): Observable<List<AppSD>> =
        Observable.fromCallable { ApiClient.get<List<AppSD>>("other/customsds") }
}
