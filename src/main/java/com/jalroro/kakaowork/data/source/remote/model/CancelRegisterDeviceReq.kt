/*
 * Wraps a request_id Long to cancel a device registration, and is typed as an RTPayload.
 */
package com.jalroro.kakaowork.data.source.remote.model

import com.fasterxml.jackson.annotation.JsonProperty

data class CancelRegisterDeviceReq(
    @JsonProperty("request_id") val requestId: Long
) : RTPayload
