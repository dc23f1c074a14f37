package com.jalroro.kakaowork.data.source.remote.model

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * 매직 링크 검증 요청 Body.
 */
data class MagicLinkVerifyReq(
    @JsonProperty("code") val code: String
)
