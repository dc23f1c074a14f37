/*
 * Immutable RecentContent for a message's media item; type is free text and requestId nullable.
 */
package com.jalroro.kakaowork.domain.model.message.attachment

data class RecentContentMedia(
    val id: Long,
    val name: String,
    val messageId: Long,
    val url: String,
    val is_bundled: Boolean,
    val type: String,
    val secretVersion: Int,
    val requestId: String?
) : RecentContent
