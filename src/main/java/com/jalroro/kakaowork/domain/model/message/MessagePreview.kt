/*
 * Summarizes a message for display; a non-null deleteTime marks it deleted, and meta then returns
 * null instead of the stored block.
 */
package com.jalroro.kakaowork.domain.model.message

import com.jalroro.kakaowork.domain.model.message.block.Block
import com.jalroro.kakaowork.domain.model.message.mention.MentionType

data class MessagePreview(
        val type: String?,
        val text: String?,
        private val _meta: Block?,
        val sentTime: Int?,
        val userDisplayName: String,
        val mention: MentionType,
        val messageType: String,
        val deleteTime: Int?
) {
    val isDeleted: Boolean get() = deleteTime != null
    val meta: Block? get() = if (isDeleted) null else _meta
}
