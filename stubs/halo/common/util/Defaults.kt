// Replacement for the maker's halo.common.util helpers (not served by any registry).
package halo.common.util

import java.util.Date
import java.util.TimeZone

fun Int?.orDefault(default: Int = 0): Int = this ?: default
fun Long?.orDefault(default: Long = 0L): Long = this ?: default
fun Boolean?.orDefault(default: Boolean = false): Boolean = this ?: default

infix fun String?.orDefaultIfNullOrEmpty(default: String): String =
    if (this.isNullOrEmpty()) default else this

/** The same instant read as UTC wall time: shifts by the local zone's offset. */
fun Date.localToUtc(): Date = Date(time - TimeZone.getDefault().getOffset(time))
