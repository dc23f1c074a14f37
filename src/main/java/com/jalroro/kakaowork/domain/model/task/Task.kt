package com.jalroro.kakaowork.domain.model.task

import java.io.Serializable

data class Task(
    val id: Long, // 할일 ID
    val convoId: Long?, // 할일이 추가된 대화방 ID
    val messageId: Long?,
    val hostUserId: Long, // 할일 추가한 사용자 ID
    var text: String, // 제목
    val dueTime: Int?, // 마감 시간
    val assignees: List<Assignee>
) : Serializable {
    /**
     * First assignee whose userId differs from excludeUserId; null when the list is empty or holds
     * only that user.
     */
    fun getAssigneeId(excludeUserId: Long): Long? {
        return assignees.firstOrNull { it.userId != excludeUserId }?.userId
    }

    /**
     * Null when userId is not assigned; the first match wins on duplicates.
     */
    fun getStatus(userId: Long): TaskStatus? {
        return assignees.firstOrNull { it.userId == userId }?.status
    }
}
