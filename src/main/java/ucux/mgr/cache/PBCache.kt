/*
 * Reads and writes strings and longs in one private SharedPreferences file named pb_cache. The
 * typed getters fall back to the caller's default, and the temporary ad JSON is kept under its own
 * key.
 */
package ucux.mgr.cache

import android.content.Context
import android.content.SharedPreferences
import ucux.core.app.CoreApp

/**
 * Small values the app keeps between runs (SharedPreferences).
 */
object PBCache {

    /**
     * The preferences are fetched from the app context on every access rather than held; each put
     * uses apply(), which returns before the disk write ends.
     */
    private val prefs: SharedPreferences
        get() = CoreApp.instance().getSharedPreferences("pb_cache", Context.MODE_PRIVATE)

    @JvmStatic
    fun getString(key: String, default: String? = null): String? = prefs.getString(key, default)

    @JvmStatic
    fun putString(key: String, value: String?) = prefs.edit().putString(key, value).apply()

    @JvmStatic
    fun getLong(key: String, default: Long = 0L): Long = prefs.getLong(key, default)

    @JvmStatic
    fun putLong(key: String, value: Long) = prefs.edit().putLong(key, value).apply()

    private const val KEY_AD_RESPONSES_TEMP = "ad_responses_temp"

    /** Ad records made before the database was open, as JSON. */
    @JvmStatic
    fun getADResponsesTempJson(): String? = getString(KEY_AD_RESPONSES_TEMP)

    @JvmStatic
    fun setADResponsesTempJson(json: String) = putString(KEY_AD_RESPONSES_TEMP, json)
}
