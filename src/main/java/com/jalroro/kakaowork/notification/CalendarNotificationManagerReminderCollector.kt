/*
 * Handles account-ID/enabled pairs by updating the reminder items of the named account.
 */
package com.jalroro.kakaowork.notification

import com.jalroro.kakaowork.data.source.remote.model.account.AccountId
import kotlinx.coroutines.flow.FlowCollector

/**
 * 캘린더 알림이 켜진 계정의 알림 항목을 갱신하는 FlowCollector
 */
@Suppress("NOTHING_TO_INLINE")
internal class CalendarNotificationManagerReminderCollector(private val manager: CalendarNotificationManager) : FlowCollector<Pair<AccountId, Boolean>> {
    
    override suspend fun emit(value: Pair<AccountId, Boolean>) {
        // Pairs whose flag is false are ignored, so turning reminders off triggers no update here.
        if (value.second) {
            this.manager.calendarRepository.updateReminderItems(value.first, null)
        }
    }
}
