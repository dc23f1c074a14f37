package com.jalroro.kakaowork.data.source.remote.model

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * The domain the handover code is issued for.
 */
data class HandoverIssueReq(
    @JsonProperty("domain") val domain: String
)
