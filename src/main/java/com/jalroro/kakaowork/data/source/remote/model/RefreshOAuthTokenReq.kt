/*
 * Request body sending one refresh token under the JSON key refresh_token.
 */
package com.jalroro.kakaowork.data.source.remote.model

import com.fasterxml.jackson.annotation.JsonProperty

data class RefreshOAuthTokenReq(
    @JsonProperty("refresh_token") val refreshToken: String
)
