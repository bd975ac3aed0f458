/*
 * Checks timeFormat on epoch seconds a set time before now. 60 s reads 刚刚, and larger gaps count
 * whole units rounded down: 7.5 minutes reads 7分钟前, 90 minutes 1小时前 and 45 days 1月前.
 */
package com.jalnotra.lib_service.ext

import org.junit.Assert.assertEquals
import org.junit.Test

/** The relative times under feed posts and comments. */
class DateExtTest {

    private fun ago(seconds: Long) = (System.currentTimeMillis() / 1000 - seconds).timeFormat()

    @Test
    fun relativeTimesCountTheWholeUnitsPassed() {
        assertEquals("刚刚", ago(60))
        assertEquals("7分钟前", ago(7 * 60 + 30))
        assertEquals("59分钟前", ago(59 * 60 + 30))
        assertEquals("1小时前", ago(90 * 60))
        assertEquals("23小时前", ago(23 * 3600 + 1800))
        assertEquals("1天前", ago(25 * 3600))
        assertEquals("2天前", ago(49 * 3600))
        assertEquals("1月前", ago(45 * 86400))
    }
}
