/*
 * Pairs a user id with an emergency-key flag; as a plain class, it compares by reference.
 */
package com.jalroro.kakaowork.data.source.remote.model

import com.fasterxml.jackson.annotation.JsonProperty

class CheckEmergencyKeyDto(
    @JsonProperty("has_emergency_key")
    val hasEmergencyKey: Boolean,
    @JsonProperty("user_id")
    val userId: Long,
)
