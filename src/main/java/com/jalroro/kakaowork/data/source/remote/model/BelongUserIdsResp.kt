/*
 * Carries the user_ids JSON array as a list of Long ids.
 */
package com.jalroro.kakaowork.data.source.remote.model

import com.fasterxml.jackson.annotation.JsonProperty

data class BelongUserIdsResp(
    @JsonProperty("user_ids")
    val userIds: List<Long>
)
