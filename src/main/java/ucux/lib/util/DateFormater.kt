package ucux.lib.util

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** Dates as text. */
object DateFormater {

    /** The date in that pattern (device time zone). */
    @JvmStatic
    fun toString(date: Date, pattern: String): String = SimpleDateFormat(pattern, Locale.getDefault()).format(date)

    /** The date as the server's "yyyy-MM-ddTHH:mm:ss" text, its fields as they stand. */
    @JvmStatic
    fun toTZoneString(date: Date): String = toString(date, "yyyy-MM-dd'T'HH:mm:ss")
}
