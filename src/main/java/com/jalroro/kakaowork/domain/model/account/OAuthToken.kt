/*
 * Holds an access and refresh token pair as a value type.
 */
package com.jalroro.kakaowork.domain.model.account

data class OAuthToken(
    val accessToken: String,
    val refreshToken: String
) {
    companion object {
        /**
         * Each read builds a fresh instance, which still compares equal by value.
         */
        val EMPTY: OAuthToken
            get() = OAuthToken("", "")

        fun empty() = EMPTY
    }
}
