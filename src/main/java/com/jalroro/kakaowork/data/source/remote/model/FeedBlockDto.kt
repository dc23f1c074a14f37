/*
 * Jackson model in which both the single user and the users list are nullable.
 */
package com.jalroro.kakaowork.data.source.remote.model

import com.fasterxml.jackson.annotation.JsonProperty

data class FeedBlockDto(
    @JsonProperty("user") val user: BlockSimpleUserDto?,
    @JsonProperty("users") val users: List<BlockSimpleUserDto>?,
)
