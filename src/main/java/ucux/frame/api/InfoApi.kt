package ucux.frame.api

import ucux.entity.session.sd.Info
import ucux.frame.api.base.ApiClient

/**
 * The server's notice and homework calls.
 */
object InfoApi {

    /** Sends a notice or homework; the server answers it as stored. */
    fun sendInfo(info: Info): Info = ApiClient.post("info/send", info)

    /** The subjects a homework can be of. */
    fun getSubjects(): List<String> = ApiClient.get("info/subjects")
}
