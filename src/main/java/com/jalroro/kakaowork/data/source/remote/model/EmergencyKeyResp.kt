/*
 * Response body that carries a single emergency key string under emergency_key.
 */
package com.jalroro.kakaowork.data.source.remote.model

import com.fasterxml.jackson.annotation.JsonProperty

data class EmergencyKeyResp(
    @JsonProperty("emergency_key")
    val emergencyKey: String
)
