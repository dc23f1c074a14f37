package com.jalroro.kakaowork.data.source.remote.model

import com.fasterxml.jackson.annotation.JsonProperty

// 프로퍼티 푸쉬
data class AppPropertyRecv(
    @JsonProperty("application_properties")
    val applicationPropertyDto: ApplicationPropertyDto,
) : RTPayload
