/*
 * Emergency recovery request sent as an RTPayload, where requestId may be null and exchangeKeys
 * holds RecoveryExchangeKeyDto entries alongside the admin and device names.
 */
package com.jalroro.kakaowork.data.source.remote.model

import com.fasterxml.jackson.annotation.JsonProperty

data class RequestRecoveryByEmergency(
    @JsonProperty("request_id")
    val requestId: Long?,
    @JsonProperty("exchange_keys")
    val exchangeKeys: List<RecoveryExchangeKeyDto>,
    @JsonProperty("admin_name")
    val adminName: String,
    @JsonProperty("device_name")
    val deviceName: String
) : RTPayload
