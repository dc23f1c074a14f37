/*
 * Maps each entity list to a list of Account models, one per entity and in the same order, then
 * emits it; an empty list is forwarded as empty.
 */
package com.jalroro.kakaowork.data.repository

import com.jalroro.kakaowork.data.source.local.database.entity.AccountEntity
import com.jalroro.kakaowork.data.source.remote.model.account.Account

import kotlinx.coroutines.flow.FlowCollector

class AccountListCollector(
    private val downstream: FlowCollector<List<Account>>
) : FlowCollector<List<AccountEntity>> {
    override suspend fun emit(value: List<AccountEntity>) {
        downstream.emit(value.map {
            Account.from(it)
        })
    }
}
