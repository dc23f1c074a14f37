/*
 * One friend entry: the user plus a friend status that may be null, so a user can arrive without
 * any status.
 */
package com.jalroro.kakaowork.data.source.remote.model

import com.fasterxml.jackson.annotation.JsonProperty
import com.jalroro.kakaowork.data.source.remote.model.user.FriendStatusType

data class FriendResp(
    @JsonProperty("user") val user: UserDto,
    @JsonProperty("friend_status") val friendStatus: FriendStatusType?,
)
