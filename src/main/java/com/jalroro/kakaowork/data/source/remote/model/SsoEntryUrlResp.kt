package com.jalroro.kakaowork.data.source.remote.model

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * SSO Entry URL 응답 데이터
 */
data class SsoEntryUrlResp(
    @JsonProperty("entry_url")
    val entryUrl: String,
)
