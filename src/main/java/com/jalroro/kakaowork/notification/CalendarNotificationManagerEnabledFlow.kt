/*
 * Tags each emitted account setting with the account ID fixed at construction, and pairs it with
 * the manager's verdict on whether calendar reminders are enabled for that setting.
 */
package com.jalroro.kakaowork.notification

import com.jalroro.kakaowork.data.source.local.database.entity.AccountSettingEntity
import com.jalroro.kakaowork.data.source.remote.model.account.AccountId
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * 계정 설정을 (계정 ID, 캘린더 알림 사용 여부) 쌍으로 바꾸는 Flow
 */
@Suppress("NOTHING_TO_INLINE")
internal class CalendarNotificationManagerEnabledFlow(private val flow: Flow<AccountSettingEntity>,
                                                      private val accountId: AccountId, private val manager: CalendarNotificationManager) : Flow<Pair<AccountId, Boolean>> {

    override suspend fun collect(collector: FlowCollector<Pair<AccountId, Boolean>>) {
        flow.collect {
            // The ID comes from the constructor, not from the setting, so every pair names the
            // account this flow was built for.
            collector.emit(Pair(this.accountId, this.manager.isEnableCalendarReminder(it)))
        }
    }
}
