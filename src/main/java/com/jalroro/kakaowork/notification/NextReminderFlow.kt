/*
 * Wraps a flow of reminder lists as a flow of the single next upcoming reminder. Each collection
 * runs the source flow through a new NextReminderCollector.
 */
package com.jalroro.kakaowork.notification

import com.jalroro.kakaowork.data.source.local.database.entity.CalendarReminderEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class NextReminderFlow(
    private val flow: Flow<List<CalendarReminderEntity>>,
    private val manager: CalendarNotificationManager
) : Flow<CalendarReminderEntity?> {
    override suspend fun collect(collector: FlowCollector<CalendarReminderEntity?>) {
        flow.collect(
            NextReminderCollector(collector, manager)
        )
    }
}
