package com.jalroro.kakaowork.security

import com.jalroro.kakaowork.data.source.local.database.entity.AccountEntity
import com.jalroro.kakaowork.data.source.remote.model.account.AccountId
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Cold: each collect re-collects the source flow and maps every entity to its AccountId.
 */
class AccountIdFlow(private val flow: Flow<AccountEntity>) : Flow<AccountId> {
    override suspend fun collect(collector: FlowCollector<AccountId>) {
        flow.collect(AccountIdCollector(collector))
    }
}
