package com.jalroro.kakaowork.data.source.remote.model

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * @property spaceDto 스페이스
 */
data class SpaceResp(
    @JsonProperty("space") val spaceDto: SpaceDto
)
