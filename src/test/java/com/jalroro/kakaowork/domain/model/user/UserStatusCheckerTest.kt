/*
 * Checks UserStatusChecker.getUserStatus at chosen hours of one local day. sec(h) is the epoch
 * second h hours after that day's local midnight, so sec(9) = dayStart + 32400. The tests rely on
 * the checker moving stored work hours onto the checked day and stretching vacations to the day's
 * edges.
 */
package com.jalroro.kakaowork.domain.model.user

import java.time.LocalDateTime
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

/** The profile work-status rules: work hours shifted into today, vacations widened to the day's edges. */
class UserStatusCheckerTest {
    private val day = LocalDateTime.of(2024, 3, 5, 0, 0)
    private val dayStart = day.toSystemTime().toEpochSeconds()
    private fun at(hour: Int) = day.withHour(hour)
    private fun sec(hour: Int) = dayStart + hour * 3600

    // Work hours 9–18, given two days earlier as the server may send them.
    private val worker = User(
        id = 1, spaceId = 1, isBot = false, personalInfoAgreed = true,
        workStartTime = sec(9) - 2 * 86400, workEndTime = sec(18) - 2 * 86400,
    )

    @Test
    fun withoutStatusCheckOrSettingsNothingIsShown() {
        // With the third argument false, the checker returns null whatever the user's settings.
        assertNull(UserStatusChecker.getUserStatus(at(10), worker, false))
        // A missing work start time, or a deactivated user, gives NOT_SETTING.
        assertEquals(WorkStatus.NOT_SETTING, UserStatusChecker.getUserStatus(at(10), worker.copy(workStartTime = null), true))
        assertEquals(WorkStatus.NOT_SETTING,
            UserStatusChecker.getUserStatus(at(10), worker.copy(status = UserStatusType.DEACTIVATED), true))
    }

    @Test
    fun workHoursAreShiftedIntoToday() {
        // The stored hours lie two days back, yet 10:00 still counts as on duty and 20:00 as off.
        assertEquals(WorkStatus.ON_DUTY, UserStatusChecker.getUserStatus(at(10), worker, true))
        assertEquals(WorkStatus.OFF, UserStatusChecker.getUserStatus(at(20), worker, true))
    }

    @Test
    fun vacationCoveringWorkStartReachesTheStartOfDay() {
        val user = worker.copy(vacationStartTime = sec(8), vacationEndTime = sec(12))
        // The 8–12 vacation covers the 9:00 work start, so it reaches back to midnight. 7:00
        // counts as vacation, while 13:00, after the vacation ends, is back on duty.
        assertEquals(WorkStatus.ON_VACATION, UserStatusChecker.getUserStatus(at(7), user, true))
        assertEquals(WorkStatus.ON_VACATION, UserStatusChecker.getUserStatus(at(11), user, true))
        assertEquals(WorkStatus.ON_DUTY, UserStatusChecker.getUserStatus(at(13), user, true))
    }

    @Test
    fun vacationWithoutWorkHoursCoversTheDayAndOtherDaysDoNotCount() {
        val noHours = worker.copy(workStartTime = null, workEndTime = null, vacationStartTime = sec(14), vacationEndTime = sec(15))
        // Without work hours, a 14–15 vacation covers the whole day, so 10:00 counts as vacation.
        assertEquals(WorkStatus.ON_VACATION, UserStatusChecker.getUserStatus(at(10), noHours, true))
        val yesterday = worker.copy(vacationStartTime = sec(9) - 86400, vacationEndTime = sec(18) - 86400)
        // A vacation one day earlier, 86400 seconds back, does not affect today.
        assertEquals(WorkStatus.ON_DUTY, UserStatusChecker.getUserStatus(at(10), yesterday, true))
    }
}
