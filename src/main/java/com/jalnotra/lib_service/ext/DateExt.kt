/*
 * Formats a Unix timestamp in seconds as a relative-time label, and a mute duration in seconds as
 * its largest whole unit; the Int overload widens and delegates.
 */
package com.jalnotra.lib_service.ext

import kotlin.math.ceil
import kotlin.math.roundToInt

fun Long.timeFormat(showPublish: Boolean = false): String {
    try {
        val result = StringBuffer()
        // The receiver is in seconds, hence the factor 1000; a future timestamp gives a negative
        // time and falls through to just now.
        val time = (System.currentTimeMillis() - this * 1000)
        // Rounded up, so day is 2 for 24 to 48 hours elapsed; day - 1 (and hour - 1, minute - 1)
        // counts the whole units passed.
        val minute = ceil(time / 60 / 1000f).toLong()
        val hour = ceil(time / 60 / 60 / 1000f).toLong()
        val day = ceil(time / 24 / 60 / 60 / 1000f).toLong()
        when {
            // For example, 30 hours elapsed gives day = ceil(1.25) = 2, so the label is 1 day.
            day - 1 in 1..29 -> {
                result.append("${day - 1}天")
            }
            day - 1 >= 30 -> {
                // This uses integer division first; day - 1 = 400 gives 13 months, which is over
                // 12, so 13 / 12 = 1 year.
                val month = ((day - 1) / 30).toDouble().roundToInt()
                if (month <= 12)
                    result.append("${month}月")
                else
                    result.append("${month / 12}年")
            }
            hour - 1 > 0 -> result.append("${hour - 1}小时")
            // This branch is reached only within the first hour, and up to five rounded-up minutes
            // stays just now.
            minute > 5 -> result.append("${minute - 1}分钟")
            else -> result.append("刚刚")
        }
        if (showPublish) {
            if (result.toString() == "刚刚")
                result.append("发布")
            else
                result.append("前发布")
        } else {
            if (result.toString() != "刚刚")
                result.append("前")
        }
        return result.toString()

    } catch (e: Throwable) {
        e.printStackTrace()
        return ""
    }
}

/**
 * 禁言时长换算
 */
fun Long.muteFormat(): String {
    // Each unit is truncated, so 7199 seconds gives minute 119 and hour 1, and the label is 1
    // hour.
    if (this < 60)
        return "${this}秒"
    val minute = this / 60
    if (minute < 60)
        return "${minute}分钟"
    val hour = minute / 60
    if (hour < 24)
        return "${hour}小时"
    val day = hour / 24
    return "${day}天"
}

fun timeFormat(time: Int, showPublish: Boolean): String = time.toLong().timeFormat(showPublish)
