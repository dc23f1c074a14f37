/*
 * Deserializes one page of tasks along with a cursor string that may be null.
 */
package com.jalroro.kakaowork.data.source.remote.model

import com.fasterxml.jackson.annotation.JsonProperty

data class TaskListResp(
    @JsonProperty("tasks")
    val tasks: List<TaskDto>,
    @JsonProperty("cursor")
    val cursor: String?
)
