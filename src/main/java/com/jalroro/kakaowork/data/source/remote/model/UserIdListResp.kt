/*
 * Reads the user_ids JSON array of a response into a list of Long user IDs.
 */
package com.jalroro.kakaowork.data.source.remote.model

import com.fasterxml.jackson.annotation.JsonProperty

data class UserIdListResp(
    @param:JsonProperty("user_ids")
    val userIdList: List<Long>
)
