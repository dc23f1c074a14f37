package com.jalroro.kakaowork.data.repository

import com.jalroro.kakaowork.data.source.remote.model.RTPayload
import com.jalroro.kakaowork.data.source.remote.model.account.AccountId
import com.jalroro.kakaowork.data.source.remote.model.security.NeroKey

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.FlowCollector

internal class ObserveSyncTriggerEventFilterCollector<T>(
    private val downstream: FlowCollector<T>,
    private val repository: ConversationRepositoryImpl,
    private val foregroundAccountId: AccountId
) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        val payload = value as RTPayload
        // The account and key are checked again for every event, so later events pass once both
        // exist.
        val account = repository.accountDao.getAccount(foregroundAccountId)
        // A failed lookup counts as no key and drops the event instead of ending the flow.
        // CancellationException is rethrown so the flow stops when cancelled.
        val userKey: NeroKey? = runCatching {
            repository.e3KeyProvider.getUserKey(foregroundAccountId.value)
        }.onFailure { if (it is CancellationException) throw it }.getOrNull()
        // Pass the event on only when the foreground account exists and its user key is available
        if (account != null && userKey != null) {
            downstream.emit(value)
        }
    }

}
