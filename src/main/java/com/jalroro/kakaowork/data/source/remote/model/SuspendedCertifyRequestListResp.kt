/*
 * Jackson-mapped response that wraps the list under the requests key.
 */
package com.jalroro.kakaowork.data.source.remote.model

import com.fasterxml.jackson.annotation.JsonProperty

data class SuspendedCertifyRequestListResp(
    @JsonProperty("requests")
    val requestList: List<SuspendedCertifyRequestResp>,
)
