/*
 * Jackson binds the snake_case JSON keys of an assignee entry to a user id, a raw status string
 * and an Int update time.
 */
package com.jalroro.kakaowork.data.source.remote.model

import com.fasterxml.jackson.annotation.JsonProperty

data class AssigneeDto(
    @JsonProperty("user_id") val userId: Long,
    @JsonProperty("status") val status: String,
    @JsonProperty("updated_time") val updatedTime: Int
)
