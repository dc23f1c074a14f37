/*
 * Describes a notice tied to a conversation, message and users; any non-null _deleteTime, even 0,
 * marks it deleted.
 */
package com.jalroro.kakaowork.domain.model.conversation.notice

data class Notice(
    val id: Long,
    val convoId: Long,
    val text: String,
    val userId: Long,
    val sourceUserId: Long,
    val messageId: Long,
    val createTime: Int,
    val _deleteTime: Int? = null,
) {
    fun isDeleted(): Boolean {
        return _deleteTime != null
    }
}
