/*
 * Jackson-mapped response of a code and a message, usable wherever an RTPayload is expected.
 */
package com.jalroro.kakaowork.data.source.remote.model

import com.fasterxml.jackson.annotation.JsonProperty

data class CancelRecoveryResp(
    @JsonProperty("code") val code: String,
    @JsonProperty("message") val message: String
) : RTPayload
