/*
 * Pairs an account id with its message badge count.
 */
package com.jalroro.kakaowork.data.source.local.database.model

import com.jalroro.kakaowork.data.source.remote.model.account.AccountId

data class AccountBadgeInfo(
    val accountId: AccountId,
    val messageBadge: Int
)
