/*
 * Binds the IDs of the devices to expire to the "device_ids" JSON key.
 */
package com.jalroro.kakaowork.data.source.remote.model.managedevices

import com.fasterxml.jackson.annotation.JsonProperty

data class ExpireOtherDeviceDto(
    @JsonProperty("device_ids") val deviceIds: List<Long>,
)
