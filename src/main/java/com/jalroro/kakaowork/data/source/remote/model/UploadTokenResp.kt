package com.jalroro.kakaowork.data.source.remote.model

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * 업로드 인증 토큰 API 응답 객체
 */
data class UploadTokenResp(
    /**
     * 업로드 토큰 목록
     */
    @JsonProperty("upload_tokens") val tokens: List<UploadTokenDto>
)
