/*
 * RTPayload read from JSON that holds only a list of user ids under user_ids.
 */
package com.jalroro.kakaowork.data.source.remote.model

import com.fasterxml.jackson.annotation.JsonProperty

data class WorkStatusUserIdsResp(
    @JsonProperty("user_ids") val userIds: List<Long>
) : RTPayload
