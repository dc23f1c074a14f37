/*
 * Groups the media attachments of one message, with a flag saying whether they are bundled.
 */
package com.jalroro.kakaowork.domain.model.message.attachment

data class Media(
    val userId: Long,
    val messageId: Long,
    val insertedTime: Int,
    val isBundled: Boolean,
    val items: List<MediaAttachment>,
    val requestId: String?
)
