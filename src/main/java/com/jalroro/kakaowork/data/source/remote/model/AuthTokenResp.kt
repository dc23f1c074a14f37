/*
 * Holds a token response from JSON: an access token and a refresh token, each paired with an
 * expire time read as an Int.
 */
package com.jalroro.kakaowork.data.source.remote.model

import com.fasterxml.jackson.annotation.JsonProperty

data class AuthTokenResp(
    @JsonProperty("access_token")
    val accessToken: String,

    @JsonProperty("refresh_token")
    val refreshToken: String,

    @JsonProperty("access_token_expire_time")
    val accessTokenExpireTime: Int,

    @JsonProperty("refresh_token_expire_time")
    val refreshTokenExpireTime: Int
)
