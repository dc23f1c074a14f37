/*
 * Response body with a verification type and value, read by Jackson from matching keys.
 */
package com.jalroro.kakaowork.data.source.remote.model

import com.fasterxml.jackson.annotation.JsonProperty

data class InitVerificationResp(
    @JsonProperty("type") val type: String,
    @JsonProperty("value") val value: String
)
