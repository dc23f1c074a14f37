package com.jalroro.kakaowork.data.source.remote.model

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * 업로드 인증 토큰 발급 API 요청 객체
 */
data class UploadTokenReq(
    /**
     * 업로드를 요청한 파일의 메타 목록
     */
    @JsonProperty("files") val files: List<FileMetaDto>
)
