package com.jalroro.kakaowork.security

import com.jalroro.kakaowork.data.source.local.database.entity.AccountEntity
import com.jalroro.kakaowork.data.source.remote.model.account.AccountId
import kotlinx.coroutines.flow.FlowCollector

/**
 * Maps each collected value, which must be an [AccountEntity], to its [AccountId].
 *
 * @param collector The [FlowCollector] that will receive the emission of [AccountId].
 */
class AccountIdCollector<T: Any>(private val collector: FlowCollector<AccountId>) :
    FlowCollector<T> {
    override suspend fun emit(value: T) {
        // Any value that is not an AccountEntity throws ClassCastException here, before anything
        // reaches the downstream collector.
        val accountId = AccountId((value as AccountEntity).id.value)
        collector.emit(accountId)
    }
}
