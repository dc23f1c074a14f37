/*
 * Gathers the user, the space and the OAuth token needed to set up one space.
 */
package com.jalroro.kakaowork.data.source.remote.model.account

import com.jalroro.kakaowork.data.source.remote.model.OAuthTokenDto

data class InitSpaceQuery(
    val userId: Long,
    val spaceId: Long,
    val spaceName: String,
    val oAuthToken: OAuthTokenDto,
)
