/*
 * Unwraps the list of user objects from the "users" JSON field.
 */
package com.jalroro.kakaowork.data.source.remote.model

import com.fasterxml.jackson.annotation.JsonProperty

data class UsersResp(
    @JsonProperty("users") val users: List<UserDto>
)
