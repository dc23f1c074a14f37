/*
 * Wraps one attachment search result as a SearchItem, copied field by field from an AttachmentDto.
 */
package com.jalroro.kakaowork.data.source.remote.model.search

import com.jalroro.kakaowork.data.source.remote.model.AttachmentDto

data class Attachment(
    val id: Long,
    val name: String,
    val mimeType: String,
    val type: String,
    val size: Int,
    val messageId: Long,
    val convoId: Long,
    val convoDisplayName: String,
    val userDisplayName: String,
    val insertedTime: Long
): SearchItem {
    companion object {
        /**
         * Arguments are positional, so reordering constructor fields would silently swap
         * same-typed values such as the Long ids.
         */
        internal fun from(dto: AttachmentDto) = Attachment(
            dto.id, dto.name, dto.mimeType, dto.type, dto.size, dto.messageId,
            dto.convoId, dto.convoDisplayName, dto.userDisplayName, dto.insertedTime
        )
    }
}
