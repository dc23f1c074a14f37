/*
 * Adapts a collector of account-id sets so it can receive account lists, reducing each list to a
 * set of ids and passing that set on.
 */
package com.jalroro.kakaowork.data.channel.connector

import com.jalroro.kakaowork.data.source.remote.model.OAuthTokenDto
import com.jalroro.kakaowork.data.source.remote.model.account.Account
import com.jalroro.kakaowork.data.source.remote.model.account.AccountId

import kotlinx.coroutines.flow.FlowCollector

class AccountIdsCollector<T>(private val collector: FlowCollector<Set<AccountId>>) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        val accountIds = (value as List<Account>).filterNot {
            // An account is dropped only when both hold: an empty token and a user id of zero or
            // less; an empty token with user id 5 is kept.
            it.authToken == OAuthTokenDto.EMPTY && it.user.id <= 0
        }.map { account -> account.accountId }.toSet()

        collector.emit(accountIds)
    }
}
