/*
 * Jackson-mapped response holding a list of device recovery request DTOs and a cursor string that
 * may be null.
 */
package com.jalroro.kakaowork.data.source.remote.model

import com.fasterxml.jackson.annotation.JsonProperty

data class DeviceRecoveryRequestsResp (
    @JsonProperty("cursor")
    val cursor: String?,
    @JsonProperty("device_recovery_requests")
    val deviceReCoveryRequests: List<DeviceRecoveryRequestDto>
)
