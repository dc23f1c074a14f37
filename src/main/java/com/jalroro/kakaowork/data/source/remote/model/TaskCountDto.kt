/*
 * Opened and closed task counts, renamed from JSON fields opened and closed.
 */
package com.jalroro.kakaowork.data.source.remote.model

import com.fasterxml.jackson.annotation.JsonProperty

data class TaskCountDto(
    @JsonProperty("opened")
    val openedCount: Int,
    @JsonProperty("closed")
    val closedCount: Int
)
