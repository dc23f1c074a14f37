/*
 * RTPayload carrying a list of user ids read from the user_ids key.
 */
package com.jalroro.kakaowork.data.source.remote.model

import com.fasterxml.jackson.annotation.JsonProperty

data class JoinedForConvoChRecv(
        @JsonProperty("user_ids") val userIds: List<Long>
) : RTPayload
