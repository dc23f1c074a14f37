/*
 * Jackson-mapped request body for creating a task with optional conversation, message, due time
 * and assignee ids.
 */
package com.jalroro.kakaowork.data.source.remote.model

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * The primary constructor leaves userIds null by default, but the secondary one always produces a
 * string: assignees [3, 7] becomes "3,7" and a null list becomes "".
 */
data class TaskReq(
    @JsonProperty("conversation_id") val convoId: Long? = null,
    @JsonProperty("message_id") val messageId: Long? = null,
    @JsonProperty("text") val text: String,
    @JsonProperty("due_time") val dueTime: Int? = null,
    @JsonProperty("user_ids") val userIds: String? = null,
) {
    /**
     * 담당자 ID 목록을 쉼표로 구분된 문자열로 변환 (목록이 없으면 빈 문자열)
     */
    constructor(
        convoId: Long?,
        messageId: Long?,
        text: String,
        dueTime: Int?,
        assignees: List<Long>?,
    ) : this(convoId, messageId, text, dueTime, assignees?.joinToString(",") ?: "")
}
