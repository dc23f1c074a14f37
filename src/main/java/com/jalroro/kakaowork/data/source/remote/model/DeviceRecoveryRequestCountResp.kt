/*
 * Maps a JSON response holding two recovery-request counts: request_count and done_count.
 */
package com.jalroro.kakaowork.data.source.remote.model

import com.fasterxml.jackson.annotation.JsonProperty

data class DeviceRecoveryRequestCountResp(
    @JsonProperty("request_count")
    val requestCount: Int,
    @JsonProperty("done_count")
    val doneCount: Int,
)
