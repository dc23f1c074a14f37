/*
 * Bundles one account's user, space, identification, certification result, OAuth token, grid,
 * application settings and lastActivatedAt into a single immutable value.
 */
package com.jalroro.kakaowork.domain.model.account

import com.jalroro.kakaowork.domain.model.e3.CertifyRequest
import com.jalroro.kakaowork.domain.model.setting.ApplicationProperty
import com.jalroro.kakaowork.domain.model.space.Grid
import com.jalroro.kakaowork.domain.model.space.Space
import com.jalroro.kakaowork.domain.model.user.User

data class Account(
    val user: User,
    val space: Space,
    val identification: Identification,
    val certifyRequest: CertifyRequest,
    val authToken: OAuthToken,
    val grid: Grid,
    val appProperty: ApplicationProperty,
    val lastActivatedAt: Long,
) {
    companion object {
        /**
         * Built once when the companion is initialized, from each part's own empty or default
         * value and lastActivatedAt 0, so every caller shares this instance; use copy() to derive
         * a changed one.
         */
        @JvmStatic
        val EMPTY = Account(
            user = User.EMPTY,
            space = Space.EMPTY,
            identification = Identification.EMPTY,
            certifyRequest = CertifyRequest.NOT_SUCCESS,
            authToken = OAuthToken.EMPTY,
            grid = Grid.EMPTY,
            appProperty = ApplicationProperty.default(),
            0
        )
    }
}
