/*
 * Jackson-mapped request body that pairs a task id with a status string.
 */
package com.jalroro.kakaowork.data.source.remote.model

import com.fasterxml.jackson.annotation.JsonProperty

data class TaskStatusReq(
    @JsonProperty("id")
    val taskId: Long,
    @JsonProperty("status")
    val status: String,
)
