/*
 * Bundles one signed-in user's profile, space, OAuth token and grid data with the time it was last
 * activated. It is built either from a stored AccountEntity, field for field, or as the EMPTY
 * placeholder.
 */
package com.jalroro.kakaowork.data.source.remote.model.account

import com.jalroro.kakaowork.data.source.local.database.entity.AccountEntity
import com.jalroro.kakaowork.data.source.remote.model.GridResp
import com.jalroro.kakaowork.data.source.remote.model.OAuthTokenDto
import com.jalroro.kakaowork.data.source.remote.model.SpaceDto
import com.jalroro.kakaowork.data.source.remote.model.user.User

data class Account(
    val user: User,
    val space: SpaceDto,
    val authToken: OAuthTokenDto,
    val grid: GridResp,
    val lastActivatedAt: Long,
) {
    /**
     * Wraps user.id; it is computed on first access and then cached.
     */
    val accountId: AccountId by lazy { AccountId(user.id) }

    /**
     * Emptiness is judged only by a user id of 0L; the other fields are not checked.
     */
    fun isEmpty(): Boolean = user.id == 0L

    companion object {
        val EMPTY: Account = Account(
            user = User.EMPTY,
            space = SpaceDto.EMPTY,
            authToken = OAuthTokenDto.EMPTY,
            grid = GridResp.EMPTY,
            lastActivatedAt = 0,
        )

        internal fun from(entity: AccountEntity): Account {
            return Account(
                user = entity.user,
                space = entity.space,
                authToken = entity.authToken,
                grid = entity.grid,
                lastActivatedAt = entity.lastActivatedAt,
            )
        }
    }
}
