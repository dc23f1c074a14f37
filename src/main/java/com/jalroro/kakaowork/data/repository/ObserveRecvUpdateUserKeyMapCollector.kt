/*
 * Maps each incoming notification to a fresh user-key lookup for the stored account, and emits the
 * resulting NeroKey downstream.
 */
package com.jalroro.kakaowork.data.repository

import com.jalroro.kakaowork.data.source.remote.model.NotiInfoRecv
import com.jalroro.kakaowork.data.source.remote.model.account.AccountId
import com.jalroro.kakaowork.data.source.remote.model.security.NeroKey

import kotlinx.coroutines.flow.FlowCollector

internal class ObserveRecvUpdateUserKeyMapCollector<T>(
    private val downstream: FlowCollector<NeroKey>,
    private val repository: ConversationRepositoryImpl,
    private val accountId: AccountId
): FlowCollector<T> {

    override suspend fun emit(value: T) {
        // The cast only checks the type; nothing in the notification is read.
        val caseInfo = value as NotiInfoRecv
        // A failing lookup is not caught here, unlike in the sync-trigger collector.
        downstream.emit(repository.e3KeyProvider.getUserKey(accountId.value))
    }
}
