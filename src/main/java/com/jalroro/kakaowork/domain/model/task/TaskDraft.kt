/*
 * Task fields minus ID and host; assignees are a nullable list of user IDs.
 */
package com.jalroro.kakaowork.domain.model.task

data class TaskDraft(
    val convoId: Long?,
    val messageId: Long?,
    val text: String,
    val dueTime: Int?,
    val assignees: List<Long>?
)
