/*
 * Immutable RecentContent describing a message's file, with size and an optional requestId.
 */
package com.jalroro.kakaowork.domain.model.message.attachment

data class RecentContentFile(
    val id: Long,
    val name: String,
    val messageId: Long,
    val size: Int,
    val url: String,
    val secretVersion: Int,
    val requestId: String?
) : RecentContent
