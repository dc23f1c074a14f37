package com.jalroro.kakaowork.data.source.remote.model

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * The page the SSO entry URL should lead to.
 */
data class SsoEntryUrlReq(
    @JsonProperty("target_url")
    val targetUrl: String?,
)
