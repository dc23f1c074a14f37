/*
 * Deserializes a response that holds a single task under the "task" key.
 */
package com.jalroro.kakaowork.data.source.remote.model

import com.fasterxml.jackson.annotation.JsonProperty

data class TaskResp(
    @JsonProperty("task")
    val task: TaskDto
)
