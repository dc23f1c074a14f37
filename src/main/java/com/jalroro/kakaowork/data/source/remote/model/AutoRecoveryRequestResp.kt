/*
 * Wraps the single request_id number returned for an auto recovery request.
 */
package com.jalroro.kakaowork.data.source.remote.model

import com.fasterxml.jackson.annotation.JsonProperty

data class AutoRecoveryRequestResp(
    @JsonProperty("request_id") val requestId: Long
)
