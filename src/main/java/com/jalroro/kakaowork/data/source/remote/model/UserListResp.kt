/*
 * Response holding UserDto entries from the users array, plus a cursor string that may be null.
 */
package com.jalroro.kakaowork.data.source.remote.model

import com.fasterxml.jackson.annotation.JsonProperty

data class UserListResp(
    @param:JsonProperty("cursor")
    val cursor: String?,
    @param:JsonProperty("users")
    val userList: List<UserDto>
)
