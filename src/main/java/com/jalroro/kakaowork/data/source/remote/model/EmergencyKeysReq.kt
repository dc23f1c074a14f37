/*
 * Request body that lists user id and emergency key pairs under emergency_keys.
 */
package com.jalroro.kakaowork.data.source.remote.model

import com.fasterxml.jackson.annotation.JsonProperty

data class EmergencyKeysReq(
    @JsonProperty("emergency_keys")
    val emergencyKeys: List<EmergencyKeyDto>)
