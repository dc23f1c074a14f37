package com.jalroro.kakaowork.data.source.remote.model

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * 환경 개설시 스페이스 생성을 위한 정보
 */
data class InitSpace(
    @JsonProperty(value = "name") val name: String
)
