/*
 * Request body with a verification type and value, written by Jackson under those keys.
 */
package com.jalroro.kakaowork.data.source.remote.model

import com.fasterxml.jackson.annotation.JsonProperty

data class InitVerificationReq(
    @JsonProperty("type") val type: String,
    @JsonProperty("value") val value: String
)
