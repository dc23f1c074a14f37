/*
 * Binds a JSON "key" string and a "user_id" number into one response object.
 */
package com.jalroro.kakaowork.data.source.remote.model

import com.fasterxml.jackson.annotation.JsonProperty

data class UserSpaceSecretResp(
    @JsonProperty("key")
    val key: String = "",
    @JsonProperty("user_id")
    val userId: Long
)
