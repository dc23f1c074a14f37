/*
 * Carries key and secret strings under snake_case JSON keys; only spaceMasterSecret has a default,
 * so callers may leave out that field alone.
 */
package com.jalroro.kakaowork.data.source.remote.model

import com.fasterxml.jackson.annotation.JsonProperty

data class ActivateEmergencyV2Req(
    @JsonProperty("cipher_space_key") val cipherSpaceKey: String,
    @JsonProperty("user_space_secret") val userSpaceSecret: String,
    @JsonProperty("space_master_secret") val spaceMasterSecret: String = "",
    @JsonProperty("smsb") val smsb: String,
    @JsonProperty("smsb_key") val smsbKey: String,
)
