/*
 * Converts each non-null AccountEntity to an Account with Account.from and emits it downstream; a
 * null value emits nothing, so downstream sees no update for it.
 */
package com.jalroro.kakaowork.data.repository

import com.jalroro.kakaowork.data.source.local.database.entity.AccountEntity
import com.jalroro.kakaowork.data.source.remote.model.account.Account

import kotlinx.coroutines.flow.FlowCollector

class AccountEntityToAccountCollector(private val downstream: FlowCollector<Account>) :
    FlowCollector<AccountEntity?> {
    override suspend fun emit(value: AccountEntity?) {
        value?.let {
            downstream.emit(Account.from(it))
        }
    }
}
