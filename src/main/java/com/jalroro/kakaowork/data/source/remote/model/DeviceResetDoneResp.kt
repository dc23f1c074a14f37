/*
 * An RTPayload whose only value is the numeric target_device_id read by Jackson.
 */
package com.jalroro.kakaowork.data.source.remote.model

import com.fasterxml.jackson.annotation.JsonProperty

data class DeviceResetDoneResp(
    @JsonProperty("target_device_id") val targetDeviceId: Long
): RTPayload
