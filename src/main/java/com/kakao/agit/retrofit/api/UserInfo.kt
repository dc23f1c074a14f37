package com.kakao.agit.retrofit.api

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import com.kakao.agit.model.KeepClassFromProguard

/**
 * The user an accepted board invitation answers with: who accepted, and in which planet (workspace).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
class UserInfo : KeepClassFromProguard {
    @JsonProperty("id")
    var id: Long = 0

    @JsonProperty("planet_id")
    var planetId: Long = 0
}
