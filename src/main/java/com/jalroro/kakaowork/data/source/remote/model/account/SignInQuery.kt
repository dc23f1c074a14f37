/*
 * Bundles the user id, space id, OAuth token and user status that a sign-in request carries
 * together.
 */
package com.jalroro.kakaowork.data.source.remote.model.account

import com.jalroro.kakaowork.data.source.remote.model.OAuthTokenDto
import com.jalroro.kakaowork.data.source.remote.model.user.UserStatusType

data class SignInQuery(
    val userId: Long,
    val spaceId: Long,
    val oAuthToken: OAuthTokenDto,
    val userStatusType: UserStatusType

)
