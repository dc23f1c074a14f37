package com.jalroro.kakaowork.data.source.remote.model

import com.fasterxml.jackson.annotation.JsonProperty

// 프로퍼티 리스트 받는 응답
data class AppPropertiesResp(
    @JsonProperty("application_properties")
    val appPropertiesRequest: ApplicationPropertyDto,
)
