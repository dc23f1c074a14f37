/*
 * Maps each account entity from the source flow to its AccountId. A null entity becomes
 * AccountId.EMPTY, so collectors get a value for every source emission.
 */
package com.jalroro.kakaowork.security

import com.jalroro.kakaowork.data.source.local.database.entity.AccountEntity
import com.jalroro.kakaowork.data.source.remote.model.account.AccountId
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class AccountIdFlow(private val source: Flow<AccountEntity?>) :
    Flow<AccountId> {
    override suspend fun collect(collector: FlowCollector<AccountId>) {
        source.collect {
            // Copies the entity's id value into a new AccountId.
            collector.emit(if (it != null) AccountId(it.id.value) else AccountId.EMPTY)
        }
    }
}
