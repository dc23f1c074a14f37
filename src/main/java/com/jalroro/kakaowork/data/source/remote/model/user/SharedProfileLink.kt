/*
 * Holds a shared profile link read from JSON, with the snake_case keys mapped to camelCase
 * properties.
 */
package com.jalroro.kakaowork.data.source.remote.model.user

import com.fasterxml.jackson.annotation.JsonProperty

data class SharedProfileLink(
    @JsonProperty("id")
    val id: Int,
    @JsonProperty("url")
    val url: String,
    @JsonProperty("invitation_code")
    val invitationCode: String,
    @JsonProperty("expired_time")
    val expiredTime: Int
)
