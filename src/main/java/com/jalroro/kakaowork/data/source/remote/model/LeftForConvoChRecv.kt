/*
 * RTPayload variant carrying the numeric user_ids list read from JSON.
 */
package com.jalroro.kakaowork.data.source.remote.model

import com.fasterxml.jackson.annotation.JsonProperty

data class LeftForConvoChRecv(
    @JsonProperty("user_ids")
    val userIds: List<Long>
) : RTPayload
