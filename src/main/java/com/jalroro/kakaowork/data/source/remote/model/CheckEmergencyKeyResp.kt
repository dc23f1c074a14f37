/*
 * Reads the check_emergency_keys JSON array as a list of CheckEmergencyKeyDto entries.
 */
package com.jalroro.kakaowork.data.source.remote.model

import com.fasterxml.jackson.annotation.JsonProperty

data class CheckEmergencyKeyResp(
    @JsonProperty("check_emergency_keys")
    val checkEmergencyKeys: List<CheckEmergencyKeyDto>
)
