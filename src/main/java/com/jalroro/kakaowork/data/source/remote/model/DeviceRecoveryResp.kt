/*
 * Jackson-mapped response carrying the numeric request_id; it also serves as an RTPayload.
 */
package com.jalroro.kakaowork.data.source.remote.model

import com.fasterxml.jackson.annotation.JsonProperty

data class DeviceRecoveryResp (
    @JsonProperty("request_id")
    val requestId: Long
) : RTPayload
