/*
 * Wraps the "devices" JSON array, with each element mapped to an ActivateDeviceDto.
 */
package com.jalroro.kakaowork.data.source.remote.model.managedevices

import com.fasterxml.jackson.annotation.JsonProperty

data class GetActivateDevicesDto(
    @JsonProperty("devices") val devices: List<ActivateDeviceDto>
)
