package com.jalnotra.loveplatform.utils

import org.junit.Assert.assertEquals
import org.junit.Test

/** The relative times of the likes, replies and cheer history lists. */
class DateUtilTest {

    private fun ago(days: Int) = DateUtil.getTimeFormatText((System.currentTimeMillis() / 1000 - days * 86400L - 60).toInt())

    @Test
    fun monthsAreThirtyDaysAndYearsThreeHundredSixtyFive() {
        assertEquals("29天前", ago(29))
        assertEquals("1个月前", ago(31))
        assertEquals("12个月前", ago(364))
        assertEquals("1年前", ago(365))
    }
}
