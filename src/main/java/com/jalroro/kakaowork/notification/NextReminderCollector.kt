/*
 * Reduces each emitted reminder list to the first reminder whose notification time is still ahead
 * of the current time. It forwards that reminder, or null, to the downstream collector.
 */
package com.jalroro.kakaowork.notification

import com.jalroro.kakaowork.data.source.local.database.entity.CalendarReminderEntity
import kotlinx.coroutines.flow.FlowCollector

class NextReminderCollector(
    private val collector: FlowCollector<CalendarReminderEntity?>,
    private val manager: CalendarNotificationManager
) : FlowCollector<List<CalendarReminderEntity>> {
    override suspend fun emit(value: List<CalendarReminderEntity>) {
        val nowMills = manager.appInfoRepository.getCurrentTimeMills()
        // The choice follows list order, not the earliest time. Empty lists or lists of only past
        // reminders emit null.
        val nextReminder = value.firstOrNull { nowMills < it.notificationTime.time }
        collector.emit(nextReminder)
    }
}
