/*
 * Payload carrying one numeric request_id as its only field.
 */
package com.jalroro.kakaowork.data.source.remote.model

import com.fasterxml.jackson.annotation.JsonProperty

data class RejectDeviceReq(
    @JsonProperty("request_id") val requestId: Long
) : RTPayload
