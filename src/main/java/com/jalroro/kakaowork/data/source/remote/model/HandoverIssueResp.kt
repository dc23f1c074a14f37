/*
 * Maps a JSON response carrying a code and an authorize URL.
 */
package com.jalroro.kakaowork.data.source.remote.model

import com.fasterxml.jackson.annotation.JsonProperty

data class HandoverIssueResp(
    @JsonProperty(value = "code") val code: String,
    @JsonProperty(value = "authorize_url") val authorizeUrl: String
)
