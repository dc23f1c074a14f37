/*
 * Turns each user-key upload notification into the current user key for one account. Collecting it
 * collects the filtered upstream and hands each match to ObserveRecvUpdateUserKeyMapCollector,
 * which fetches the key from the repository.
 */
package com.jalroro.kakaowork.data.repository

import com.jalroro.kakaowork.data.source.remote.model.account.AccountId
import com.jalroro.kakaowork.data.source.remote.model.security.NeroKey

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class ObserveRecvUpdateUserKeyMap(
    private val upstream: ObserveRecvUpdateUserKeyFilter,
    private val repository: ConversationRepositoryImpl,
    private val accountId: AccountId
): Flow<NeroKey> {

    override suspend fun collect(collector: FlowCollector<NeroKey>) {
        upstream.collect(
            ObserveRecvUpdateUserKeyMapCollector(
                downstream = collector,
                repository = repository,
                accountId = accountId
            )
        )
    }
}
