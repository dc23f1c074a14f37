package com.jalroro.kakaowork.data.source.remote.model

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * 대화방 공용 암호키 업로드 API 요청 객체
 */
data class UploadSpaceMasterSecretReq(
    @JsonProperty("space_master_secret") val spaceMasterSecret: String
)
