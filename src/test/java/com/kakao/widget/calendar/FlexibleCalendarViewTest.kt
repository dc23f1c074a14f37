package com.kakao.widget.calendar

import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The month calendar: its month grid and moving between months across a year's end. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class, qualifiers = "en-rUS")
class FlexibleCalendarViewTest {
    private val view = FlexibleCalendarView(RuntimeEnvironment.getApplication()).apply {
        displayYear = 2026
        displayMonth = 11
    }

    @Test
    fun monthGridStartsOnTheWeekOfTheFirstAndFillsSixWeeks() {
        val december = view.monthAdapterProvider.getMonthAdapter(view.currentPosition % 4)
        december.setMonth(2026, 11)
        // 1 December 2026 is a Tuesday; US weeks start on Sunday, so the grid opens on 29 November.
        with(december.getItem(0)) { assertEquals(listOf(2026, 10, 29), listOf(year, month, day)) }
        with(december.getItem(41)) { assertEquals(listOf(2027, 0, 9), listOf(year, month, day)) }
    }

    @Test
    fun movingMonthsCrossesTheYearAndTellsTheListener() {
        val changes = mutableListOf<List<Int>>()
        view.setOnMonthChangeListener { year, month, day -> changes += listOf(year, month, day) }
        view.moveRequested = true
        view.moveByMonths(1)
        view.moveByMonths(-2)
        assertEquals(listOf(listOf(2027, 0, 1), listOf(2026, 10, 1)), changes)
        assertEquals(10, view.currentMonth)
    }
}
