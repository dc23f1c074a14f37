/*
 * Task as received from the server; conversation_id, message_id and due_time may be absent and
 * become null, while assignees must be present as a list.
 */
package com.jalroro.kakaowork.data.source.remote.model

import com.fasterxml.jackson.annotation.JsonProperty

data class TaskDto(
    @JsonProperty("id")
    val id: Long,
    @JsonProperty("conversation_id")
    val convoId: Long?,
    @JsonProperty("message_id")
    val messageId: Long?,
    @JsonProperty("host_user_id")
    val hostUserId: Long,
    @JsonProperty("text")
    val text: String,
    @JsonProperty("due_time")
    val dueTime: Int?,
    @JsonProperty("assignees")
    val assignees: List<AssigneeDto>
)
