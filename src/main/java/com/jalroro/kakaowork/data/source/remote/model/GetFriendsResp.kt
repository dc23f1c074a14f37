/*
 * A list of friend entries together with a cursor string that may be null.
 */
package com.jalroro.kakaowork.data.source.remote.model

import com.fasterxml.jackson.annotation.JsonProperty

data class GetFriendsResp(
    @JsonProperty("friends") val friends: List<FriendResp>,
    @JsonProperty("cursor") val cursor: String?,
)
