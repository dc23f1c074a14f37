/*
 * Holds an access and refresh token pair. When Jackson reads it, it accepts snake_case or
 * camelCase keys, and it writes the snake_case names.
 */
package com.jalroro.kakaowork.data.source.remote.model

import com.fasterxml.jackson.annotation.JsonAlias
import com.fasterxml.jackson.annotation.JsonProperty

data class OAuthTokenDto(
    @JsonAlias("accessToken") @JsonProperty("access_token")
    val accessToken: String,
    @JsonAlias("refreshToken") @JsonProperty("refresh_token")
    val refreshToken: String,
) {
    companion object {
        /**
         * Single shared instance with both tokens set to empty strings.
         */
        val EMPTY = OAuthTokenDto("", "")
    }
}
