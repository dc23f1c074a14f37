package com.jalroro.kakaowork.data.source.remote.model

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * 미디어 함 리스트
 */
data class MediaContentsResp(
    @JsonProperty("media")
    val media: List<MediaDto>,

    @JsonProperty("cursor")
    val cursor: String?
)
