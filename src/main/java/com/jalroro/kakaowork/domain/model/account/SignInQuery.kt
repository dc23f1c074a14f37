/*
 * Groups user and space ids, an OAuth token pair and a user status immutably.
 */
package com.jalroro.kakaowork.domain.model.account

import com.jalroro.kakaowork.domain.model.user.UserStatusType

data class SignInQuery(
    val userId: Long,
    val spaceId: Long,
    val oAuthToken: OAuthToken,
    val userStatusType: UserStatusType
)
