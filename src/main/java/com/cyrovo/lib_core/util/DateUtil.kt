package com.cyrovo.lib_core.util

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

object DateUtil {

    private const val DAY_MILLIS = 24 * 60 * 60 * 1000L

    /**
     * Formats calendar as "yyyy-MM-dd HH:mm:ss", cut after the Calendar field given as field:
     * Calendar.YEAR, MONTH, DAY_OF_MONTH, HOUR_OF_DAY (11, e.g. "2024-03-07 09"), MINUTE; any
     * other value gives the full string.
     */
    fun getTimeString(calendar: Calendar, field: Int): String {
        val pattern = when (field) {
            Calendar.YEAR -> "yyyy"
            Calendar.MONTH -> "yyyy-MM"
            Calendar.DAY_OF_MONTH -> "yyyy-MM-dd"
            Calendar.HOUR_OF_DAY -> "yyyy-MM-dd HH"
            Calendar.MINUTE -> "yyyy-MM-dd HH:mm"
            else -> "yyyy-MM-dd HH:mm:ss"
        }
        return SimpleDateFormat(pattern, Locale.getDefault()).format(calendar.time)
    }

    /**
     * Calendar days from the date of end to the date of start (positive when start is later), read
     * from strings that begin with "yyyy-MM-dd" as getTimeString gives them. Only the date counts,
     * so 23:00 and 01:00 the next day are one day apart. A string that is not such a date (e.g.
     * empty) gives 0.
     */
    fun differDays(start: String, end: String): Int {
        val format = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
        return try {
            val startDate = format.parse(start) ?: return 0
            val endDate = format.parse(end) ?: return 0
            // Rounded, so a day made 23 or 25 hours long by a daylight saving change still counts
            // as one.
            Math.round((startDate.time - endDate.time).toDouble() / DAY_MILLIS).toInt()
        } catch (e: ParseException) {
            0
        }
    }

    /**
     * Number of days in month (1-12) of year, e.g. 29 for February 2024.
     */
    fun getDaysByMonth(year: Int, month: Int): Int {
        val calendar = Calendar.getInstance()
        calendar.clear()
        calendar.set(year, month - 1, 1)
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH)
    }
}
