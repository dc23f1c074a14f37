/*
 * Response wrapper whose only field, emergency_recovery_request, holds one recovery request.
 */
package com.jalroro.kakaowork.data.source.remote.model

import com.fasterxml.jackson.annotation.JsonProperty

data class EmergencyKeyRecoveryResp(
    @JsonProperty("emergency_recovery_request")
    val emergencyRecoveryRequest: EmergencyKeyRecoveryRequestDto
)
