/*
 * Pairs an emergency key string with the user id read from JSON user_id.
 */
package com.jalroro.kakaowork.data.source.remote.model

import com.fasterxml.jackson.annotation.JsonProperty

data class EmergencyKeyDto(
    @JsonProperty("user_id")
    val id: Long,

    @JsonProperty("emergency_key")
    val emergencyKey: String
)
