/*
 * Wraps a single user object, read from the "user" JSON field.
 */
package com.jalroro.kakaowork.data.source.remote.model

import com.fasterxml.jackson.annotation.JsonProperty

data class UserResp(
    @JsonProperty("user")
    val user: UserDto
)
