/*
 * Pairs a message ID with a user ID as one read record.
 */
package com.jalroro.kakaowork.data.source.remote.model.message

data class MessageReadInfo(
    val messageId: Long,
    val userId: Long
)
