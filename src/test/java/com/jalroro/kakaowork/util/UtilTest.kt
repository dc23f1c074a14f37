/*
 * Exercises Util's time helpers under the device's default time zone and clock, so only round
 * trips and dates relative to now are asserted, never a fixed local hour.
 */
package com.jalroro.kakaowork.util

import java.time.LocalDateTime
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** Server times come in epoch seconds; date headers and "today" labels are worked out from them. */
class UtilTest {
    @Test
    fun secondsBecomeMillisecondsAndBackToTheSameLocalTime() {
        // Worked number: 1,700,000,000 seconds times 1000 gives 1,700,000,000,000 milliseconds.
        assertEquals(1_700_000_000_000L, Util.timeInMills(1_700_000_000))
        // Converting seconds to a local time and back to milliseconds, and converting milliseconds
        // straight to a local time, must agree.
        val local = Util.toLocalDateSecondTime(1_700_000_000L)
        assertEquals(1_700_000_000_000L, Util.getTime(local))
        assertEquals(local, Util.toLocalDateTime(1_700_000_000_000L))
    }

    @Test
    fun dayOfDateTimeDropsTheTimeOfDay() {
        val evening = LocalDateTime.of(2024, 3, 9, 23, 59, 30)
        // 23:59:30 on 9 March drops to midnight on the same day, not the next.
        assertEquals(LocalDateTime.of(2024, 3, 9, 0, 0), Util.getDayOfDateTime(evening))
    }

    @Test
    fun todayAndPastYearFollowTheDeviceClock() {
        // All values are taken relative to the current device time, so the test holds on any date.
        val now = System.currentTimeMillis()
        val yesterday = Util.getTime(LocalDateTime.now().minusDays(1))
        val lastYear = Util.getTime(LocalDateTime.now().minusYears(1))
        assertTrue(Util.isToday(now))
        assertFalse(Util.isToday(yesterday))
        assertTrue(Util.isPastYear(lastYear))
        assertFalse(Util.isPastYear(now))
    }
}
