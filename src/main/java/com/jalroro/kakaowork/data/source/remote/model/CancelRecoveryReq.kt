/*
 * Carries one request_id as a Long to cancel a recovery, and is typed as an RTPayload.
 */
package com.jalroro.kakaowork.data.source.remote.model

import com.fasterxml.jackson.annotation.JsonProperty

data class CancelRecoveryReq(
    @JsonProperty("request_id")
    val requestId: Long
) : RTPayload
