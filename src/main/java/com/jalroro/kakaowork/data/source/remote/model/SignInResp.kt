/*
 * Login response read by Jackson: a token pair, the user, and a hashed public key that may be
 * null.
 */
package com.jalroro.kakaowork.data.source.remote.model

import com.fasterxml.jackson.annotation.JsonProperty

data class SignInResp(
    @JsonProperty("access_token")
    val accessToken: String,
    @JsonProperty("refresh_token")
    val refreshToken: String,
    @JsonProperty("hashed_public_key")
    val hashedPublicKey: String?,
    @JsonProperty("user")
    val user: UserDto
)
