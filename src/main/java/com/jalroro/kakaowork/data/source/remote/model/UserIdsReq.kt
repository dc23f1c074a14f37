/*
 * Request body that sends user IDs under user_ids as one String, not as a list.
 */
package com.jalroro.kakaowork.data.source.remote.model

import com.fasterxml.jackson.annotation.JsonProperty

data class UserIdsReq(
    @param:JsonProperty("user_ids")
    val userIds: String
)
