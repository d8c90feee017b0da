/*
 * Every call builds one HttpURLConnection and disconnects it when done. The reified get, post and
 * upload turn their generic T into a Gson Type and add the query. request sends the body, maps a
 * status of 400 or more to an exception and parses a success body into that Type. The base URL is
 * read again on every request, so a new value set through baseUrl applies from the next call.
 */
package ucux.frame.api.base

import com.google.gson.JsonParser
import com.google.gson.reflect.TypeToken
import com.halo.integration.converter.gson
import ucux.app.R
import ucux.core.UxException
import ucux.core.app.CoreApp
import ucux.mgr.cache.PBCache
import java.io.File
import java.lang.reflect.Type
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder

/**
 * The app's HTTP client: every call goes to one server, whose base URL is a setting (the stored
 * value, else the app's `api_base_url` resource). A body is JSON; a failed call answers
 * `{"Msg": "..."}`, which is thrown as an [UxException].
 */
object ApiClient {

    /**
     * PBCache key holding a base URL that overrides the resource one.
     */
    private const val KEY_BASE_URL = "api_base_url"

    /**
     * The getter falls back to the resource only while nothing is stored under the key.
     */
    @JvmStatic
    var baseUrl: String
        get() = PBCache.getString(KEY_BASE_URL) ?: CoreApp.instance().getString(R.string.api_base_url)
        set(value) = PBCache.putString(KEY_BASE_URL, value)

    /**
     * The anonymous TypeToken keeps the full generic type, so get<List<GroupSD>> parses each
     * element as a GroupSD rather than as a map.
     */
    inline fun <reified T> get(path: String, vararg query: Pair<String, Any?>): T =
        request("GET", withQuery(path, query), null, null, object : TypeToken<T>() {}.type)

    /**
     * The body is serialised with the shared gson and sent as UTF-8 JSON bytes.
     */
    inline fun <reified T> post(path: String, body: Any?, vararg query: Pair<String, Any?>): T =
        request("POST", withQuery(path, query), gson.toJson(body).toByteArray(), "application/json",
                object : TypeToken<T>() {}.type)

    /** Sends a file's bytes; the server answers what it stored. */
    inline fun <reified T> upload(path: String, file: File, vararg query: Pair<String, Any?>): T =
        request("POST", withQuery(path, arrayOf(*query, "name" to file.name)), file.readBytes(),
                "application/octet-stream", object : TypeToken<T>() {}.type)

    /**
     * Pairs with a null value are dropped and values are URL-encoded; for example ("sns/group",
     * gid to 5) gives "sns/group?gid=5", a path that already has a '?' gets "&gid=5", and no pairs
     * leaves "sns/group" once the bare '?' is removed.
     */
    fun withQuery(path: String, query: Array<out Pair<String, Any?>>): String =
        query.filter { it.second != null }.joinToString("&", if ('?' in path) "$path&" else "$path?") {
            it.first + "=" + URLEncoder.encode(it.second.toString(), "UTF-8")
        }.removeSuffix("?")

    fun <T> request(method: String, path: String, body: ByteArray?, contentType: String?, type: Type): T {
        val conn = URL(baseUrl.trimEnd('/') + "/" + path.trimStart('/')).openConnection() as HttpURLConnection
        try {
            conn.requestMethod = method
            // Times are in milliseconds: 15 s to connect and 30 s to read.
            conn.connectTimeout = 15000
            conn.readTimeout = 30000
            if (body != null) {
                conn.doOutput = true
                conn.setRequestProperty("Content-Type", contentType)
                conn.outputStream.use { it.write(body) }
            }
            // Reading responseCode sends the request. A missing error stream, a body that isn't
            // JSON or one without Msg all lead to the fallback text with the status code.
            if (conn.responseCode >= 400) {
                val text = conn.errorStream?.bufferedReader()?.readText().orEmpty()
                val msg = runCatching { JsonParser.parseString(text).asJsonObject["Msg"].asString }.getOrNull()
                throw UxException(msg ?: "请求失败：${conn.responseCode}")
            }
            val text = conn.inputStream.bufferedReader().readText()
            // A Unit type returns Unit without parsing, so a call whose answer has no useful body
            // still succeeds.
            @Suppress("UNCHECKED_CAST")
            return (if (type == Unit::class.java) Unit else gson.fromJson<T>(text, type)) as T
        } finally {
            conn.disconnect()
        }
    }
}
