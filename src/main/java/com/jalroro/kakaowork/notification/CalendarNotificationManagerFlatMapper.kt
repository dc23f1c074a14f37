/*
 * Turns a set of account IDs into one merged stream of (account ID, enabled) pairs. Each account's
 * preferences are synced and its setting flow bound, one account at a time, before anything is
 * emitted.
 */
package com.jalroro.kakaowork.notification

import com.jalroro.kakaowork.data.source.remote.model.account.AccountId
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.onEach

@Suppress("NOTHING_TO_INLINE")
internal class CalendarNotificationManagerFlatMapper(private val manager: CalendarNotificationManager) {
    
    suspend operator fun invoke(collector: FlowCollector<Pair<AccountId, Boolean>>, accountIds: Set<AccountId>) {
        val targetCollection = ArrayList<Flow<Pair<AccountId, Boolean>>>(accountIds.size)
        for (item in accountIds) {
            val accountId = item
            // Sync runs before binding for each account, and a slow sync delays building the flows
            // of later accounts.
            this.manager.accountSettingRepository.syncPreferences(accountId)
            val settingFlow = this.manager.accountSettingRepository.bindAccountSetting(accountId)
            // Logging comes before distinctUntilChanged, so repeated values are still logged, but
            // only changes are forwarded.
            targetCollection.add(CalendarNotificationManagerEnabledFlow(settingFlow, accountId, this.manager).onEach(CalendarNotificationManagerObserveLogger()).distinctUntilChanged())
        }

        // emitAll suspends until the merged flow completes.
        collector.emitAll(targetCollection.merge())
    }
}
