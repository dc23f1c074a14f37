/*
 * Groups a message's text with its conversation and message ids, without Jackson annotations.
 */
package com.jalroro.kakaowork.data.source.remote.model.task

data class AddTask(
    val sourceMessageText: String,
    val conversationId: Long,
    val messageId: Long
)
