/*
 * Pairs a key string with the id of its space; only key has a constructor default.
 */
package com.jalroro.kakaowork.data.source.remote.model

import com.fasterxml.jackson.annotation.JsonProperty

data class GetCipherSpaceKeyResp(
    @JsonProperty("key") val key: String = "",
    @JsonProperty("space_id") val spaceId: Long
)
