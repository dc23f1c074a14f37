package com.jalroro.kakaowork.notification

import kotlinx.coroutines.flow.FlowCollector

/**
 * 값이 들어올 때마다 필요한 경우 캘린더 알림을 갱신하는 FlowCollector
 */
@Suppress("NOTHING_TO_INLINE")
internal class CalendarNotificationManagerCollector(private val manager: CalendarNotificationManager) : FlowCollector<Boolean> {
    
    /**
     * The emitted value is ignored; every emission triggers the if-needed update.
     */
    override suspend fun emit(value: Boolean) {
        this.manager.calendarRepository.updateCalendarRemindersIfNeeded()
    }
}
