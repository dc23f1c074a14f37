/*
 * Wraps the task counts, read from the JSON field counts.
 */
package com.jalroro.kakaowork.data.source.remote.model

import com.fasterxml.jackson.annotation.JsonProperty

data class TaskCountResp(
    @JsonProperty("counts")
    val count: TaskCountDto
)
