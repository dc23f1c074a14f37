package com.jalroro.kakaowork.data.source.remote.model.conversation

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * @param secure : 시크릿 모드
 * @param agit : 외부 카카오크 그룹 연결
 */
data class Configs(
    @JsonProperty("secure") val secure: Secure?,
    @JsonProperty("agit") val agit:List<AgitInfo>?
)
