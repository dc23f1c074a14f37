/*
 * Wraps one recovery request under the JSON key device_recovery_request.
 */
package com.jalroro.kakaowork.data.source.remote.model

import com.fasterxml.jackson.annotation.JsonProperty

data class DeviceRecoveryRequestResp(
    @JsonProperty("device_recovery_request")
    val deviceRecoveryRequest: DeviceRecoveryRequestDto,
)
