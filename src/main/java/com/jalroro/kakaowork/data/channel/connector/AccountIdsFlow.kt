/*
 * Presents a flow of account lists as a flow of account-id sets. Each collection collects the
 * source again and routes every list through AccountIdsCollector, which emits one id set per list.
 */
package com.jalroro.kakaowork.data.channel.connector

import com.jalroro.kakaowork.data.source.remote.model.account.Account
import com.jalroro.kakaowork.data.source.remote.model.account.AccountId

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class AccountIdsFlow(private val source: Flow<List<Account>>) : Flow<Set<AccountId>> {
    override suspend fun collect(collector: FlowCollector<Set<AccountId>>) {
        source.collect(AccountIdsCollector(collector))
    }
}
