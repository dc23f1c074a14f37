/*
 * Payload sending an exchange key and a device name under snake_case JSON keys.
 */
package com.jalroro.kakaowork.data.source.remote.model

import com.fasterxml.jackson.annotation.JsonProperty

data class RegisterDeviceReq(
    @JsonProperty("exchange_key") val exchangeKey: String,
    @JsonProperty("device_name") val deviceName: String
) : RTPayload
