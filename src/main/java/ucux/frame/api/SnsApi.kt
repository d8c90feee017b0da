package ucux.frame.api

import rx.Observable
import ucux.entity.relation.contact.Groups
import ucux.entity.session.sd.GroupSD
import ucux.frame.api.base.ApiClient

/**
 * The server's group calls.
 */
object SnsApi {

    /** The user's groups, each with its session entry. */
    fun getAllInitGroupSDs(): Observable<List<GroupSD>> =
        Observable.fromCallable { ApiClient.get<List<GroupSD>>("sns/groupsds") }

    /** The group of that id. */
    fun getGroup(gid: Long): Observable<Groups> =
        Observable.fromCallable { ApiClient.get<Groups>("sns/group", "gid" to gid) }
}
