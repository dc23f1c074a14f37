/*
 * Adapts an upstream flow of account lists into a flow of account ID sets, emitting one set for
 * each list received.
 */
package com.jalroro.kakaowork.notification

import com.jalroro.kakaowork.data.source.remote.model.account.Account
import com.jalroro.kakaowork.data.source.remote.model.account.AccountId
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * 계정 목록을 계정 ID 집합으로 바꾸는 Flow
 */
@Suppress("NOTHING_TO_INLINE")
internal class CalendarNotificationManagerAccountIdsFlow(private val flow: Flow<List<Account>>) : Flow<Set<AccountId>> {
    
    override suspend fun collect(collector: FlowCollector<Set<AccountId>>) {
        flow.collect {
            // toSet drops duplicate IDs, so two accounts sharing an ID yield a one-element set,
            // and an empty list yields an empty set.
            collector.emit(it.map { account -> account.accountId }.toSet())
        }
    }
}
