/*
 * Pairs a space id with its conversation secret string under snake_case JSON keys.
 */
package com.jalroro.kakaowork.data.source.remote.model

import com.fasterxml.jackson.annotation.JsonProperty

data class SpaceConvoSecretReq(
    @JsonProperty("space_id")
    val spaceId: Long,
    @JsonProperty("space_conversation_secret")
    val secret: String
)
