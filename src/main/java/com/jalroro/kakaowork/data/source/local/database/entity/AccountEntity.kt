/*
 * Bundles one account's id, user, space, auth token, grid and last activation time into a single
 * value. The companion builds it from an `Account` by copying those same six properties.
 */
package com.jalroro.kakaowork.data.source.local.database.entity

import com.jalroro.kakaowork.data.source.remote.model.GridResp
import com.jalroro.kakaowork.data.source.remote.model.OAuthTokenDto
import com.jalroro.kakaowork.data.source.remote.model.SpaceDto
import com.jalroro.kakaowork.data.source.remote.model.account.Account
import com.jalroro.kakaowork.data.source.remote.model.account.AccountId
import com.jalroro.kakaowork.data.source.remote.model.user.User

data class AccountEntity(
    val id: AccountId,
    val user: User,
    val space: SpaceDto,
    val authToken: OAuthTokenDto,
    val grid: GridResp,
    val lastActivatedAt: Long,
) {
    companion object {
        /**
         * Arguments are positional, so their order must match the constructor's property order.
         */
        internal fun from(account: Account) =
            account.run {
                AccountEntity(accountId, user, space, authToken, grid, lastActivatedAt)
            }
    }
}
