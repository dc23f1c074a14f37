/*
 * Request body serialized to JSON with a type, a value and the code to confirm.
 */
package com.jalroro.kakaowork.data.source.remote.model

import com.fasterxml.jackson.annotation.JsonProperty

data class ConfirmVerificationCodeReq(
    @JsonProperty("type")
    val type: String,
    @JsonProperty("value")
    val value: String,
    @JsonProperty("code")
    val code: String

)
