/*
 * Turns a flow of nullable AccountEntity rows into a flow of Account models by collecting the
 * source through AccountEntityToAccountCollector, which skips null rows.
 */
package com.jalroro.kakaowork.data.repository

import com.jalroro.kakaowork.data.source.local.database.entity.AccountEntity
import com.jalroro.kakaowork.data.source.remote.model.account.Account

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class AccountEntityFlow(private val flow: Flow<AccountEntity?>) : Flow<Account> {
    override suspend fun collect(collector: FlowCollector<Account>) {
        flow.collect(AccountEntityToAccountCollector(collector))
    }
}
