/*
 * Holds a device entry decoded by Jackson from JSON and usable wherever an RTPayload is expected;
 * all four fields are declared non-nullable.
 */
package com.jalroro.kakaowork.data.source.remote.model

import com.fasterxml.jackson.annotation.JsonProperty

data class NewDeviceRecv(
    @JsonProperty("device_id") val deviceId: Long,
    @JsonProperty("platform") val platform: String,
    @JsonProperty("exchange_key") val exchangeKey: String,
    @JsonProperty("requested_time") val requestedTime: Int
) : RTPayload
