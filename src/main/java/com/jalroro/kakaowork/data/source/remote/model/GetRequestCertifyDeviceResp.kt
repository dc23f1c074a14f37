package com.jalroro.kakaowork.data.source.remote.model

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Payload carrying only the request_id.
 */
data class GetRequestCertifyDeviceResp(@JsonProperty("request_id") val requestId: Long) :
    RTPayload
