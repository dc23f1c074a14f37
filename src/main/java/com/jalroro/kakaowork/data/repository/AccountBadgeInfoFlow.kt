/*
 * Adapts a flow of nullable badge values for one account into a flow of non-null values, by
 * routing each collection of the source through an AccountBadgeInfoCollector.
 */
package com.jalroro.kakaowork.data.repository

import com.jalroro.kakaowork.data.source.local.database.model.AccountBadgeInfo
import com.jalroro.kakaowork.data.source.remote.model.account.AccountId

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class AccountBadgeInfoFlow(
    private val flow: Flow<AccountBadgeInfo?>,
    private val accountId: AccountId
) : Flow<AccountBadgeInfo> {
    override suspend fun collect(collector: FlowCollector<AccountBadgeInfo>) {
        // Each collect call starts a new collection of the source flow, with its own wrapper
        // around the caller's collector.
        flow.collect(
            AccountBadgeInfoCollector(
                downstream = collector,
                accountId = accountId,
            )
        )
    }
}
