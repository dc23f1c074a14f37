/*
 * Groups a user id, space id, space name and OAuth token into one query value.
 */
package com.jalroro.kakaowork.domain.model.account

data class InitSpaceQuery(
    val userId: Long,
    val spaceId: Long,
    val spaceName: String,
    val oAuthToken: OAuthToken,
)
