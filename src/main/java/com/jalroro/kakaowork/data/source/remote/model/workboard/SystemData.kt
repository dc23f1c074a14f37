/*
 * Jackson maps a nullable user and a nullable list of spaces from JSON.
 */
package com.jalroro.kakaowork.data.source.remote.model.workboard

import com.fasterxml.jackson.annotation.JsonProperty

data class SystemData(
    @JsonProperty("user")
    val user: PostUserDto?,
    @JsonProperty("spaces")
    val spaces: List<SimpleSpaceDto>?,
)
