package com.jalroro.kakaowork.data.source.remote.model

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * @property map 여러 스페이스의 property 목록.
 */
data class SpacePropertiesResp(
    @JsonProperty("spaces_properties") val map: Map<String, SpaceAppPropertyDto>
)
