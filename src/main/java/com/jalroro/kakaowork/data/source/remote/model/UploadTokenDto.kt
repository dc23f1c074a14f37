package com.jalroro.kakaowork.data.source.remote.model

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * 업로드 인증 토큰 API 응답에 포함된 업로드 토큰 항목
 * - [UploadTokenResp.tokens]의 항목
 * @see UploadTokenResp
 */
data class UploadTokenDto(
    /**
     * 파일 이름
     */
    @JsonProperty("file_name") val fileName: String,
    /**
     * 파일 업로드 가능 여부
     */
    @JsonProperty("can_upload") val canUpload: Boolean,
    /**
     * 파일 업로드 인증 토큰
     */
    @JsonProperty("upload_token") val token: String,
    /**
     * 파일을 업로드할 서버 주소
     */
    @JsonProperty("upload_endpoint") val endPoint: String
)
