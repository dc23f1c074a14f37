/*
 * Immutable record of one file attachment, linked to a message and a user, with its size held as a
 * Long.
 */
package com.jalroro.kakaowork.domain.model.message.attachment

data class File(
    val id: Long,
    val userId: Long,
    val messageId: Long,
    val insertedTime: Int,
    val size: Long,
    val name: String,
    val url: String,
    val requestId: String?,
    val secretVersion: Int
)
