/*
 * Wraps a downstream collector and replaces each null badge value with a zero-count
 * AccountBadgeInfo for the stored account, so downstream never receives null; non-null values pass
 * through unchanged.
 */
package com.jalroro.kakaowork.data.repository

import com.jalroro.kakaowork.data.source.local.database.model.AccountBadgeInfo
import com.jalroro.kakaowork.data.source.remote.model.account.AccountId

import kotlinx.coroutines.flow.FlowCollector

class AccountBadgeInfoCollector(
    private val downstream: FlowCollector<AccountBadgeInfo>,
    private val accountId: AccountId,
) : FlowCollector<AccountBadgeInfo?> {
    override suspend fun emit(value: AccountBadgeInfo?) {
        downstream.emit(
            value ?: AccountBadgeInfo(
                accountId = accountId,
                messageBadge = 0
            )
        )
    }
}
