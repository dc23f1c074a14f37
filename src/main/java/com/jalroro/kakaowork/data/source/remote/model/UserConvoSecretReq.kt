package com.jalroro.kakaowork.data.source.remote.model

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * 유저 개인 암호키 업로드 API 요청 객체
 */
data class UserConvoSecretReq(
    @JsonProperty("user_id") val userId: Long,
    @JsonProperty("user_conversation_secret") val secret: String
)
