/*
 * Refreshes an account's stored calendar reminder items when a calendar-changed event arrives for
 * it. This happens only if that account's settings enable calendar reminders; otherwise the event
 * is dropped without any update.
 */
package com.jalroro.kakaowork.notification

import com.jalroro.kakaowork.data.source.remote.model.CustomData
import com.jalroro.kakaowork.data.source.remote.model.account.AccountId
import kotlinx.coroutines.flow.FlowCollector

class CalendarChangedCollector(
    private val manager: CalendarNotificationManager
) : FlowCollector<Pair<AccountId, CustomData.Info.CalendarChanged>> {
    override suspend fun emit(value: Pair<AccountId, CustomData.Info.CalendarChanged>) {
        val (accountId, data) = value
        val accountSetting = manager.accountSettingRepository.getAccountSetting(accountId)
        if (!manager.isEnableCalendarReminder(accountSetting)) {
            return
        }
        // The update is keyed by both the account and the calendar's uuid from the event payload.
        manager.calendarRepository.updateReminderItems(accountId, data.uuid)
    }
}
