/*
 * Pairs a user id with a space id under the "user_id" and "space_id" JSON keys.
 */
package com.jalroro.kakaowork.data.source.remote.model

import com.fasterxml.jackson.annotation.JsonProperty

data class AddFriendReq(
    @JsonProperty("user_id")
    val userId: Long,
    @JsonProperty("space_id")
    val spaceId: Long
)
