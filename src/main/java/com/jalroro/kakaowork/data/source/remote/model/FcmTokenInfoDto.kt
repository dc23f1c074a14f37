/*
 * Jackson model pairing the allow_push flag with a push_token that may be null.
 */
package com.jalroro.kakaowork.data.source.remote.model

import com.fasterxml.jackson.annotation.JsonProperty

data class FcmTokenInfoDto(
    @JsonProperty("allow_push") val allowPush: Boolean,
    @JsonProperty("push_token") val pushToken: String?,
)
