/*
 * Search-result message built from a remote SearchItemMessageDto. The from function copies ids,
 * names and time unchanged. It passes the text through MarkdownAltTextBuilder.build in "NORMAL"
 * mode and turns the raw conversation type into a ConversationType through
 * ConversationType.convert.
 */
package com.jalroro.kakaowork.data.source.remote.model.search

import com.jalroro.kakaowork.data.converter.MarkdownAltTextBuilder
import com.jalroro.kakaowork.data.source.remote.model.SearchItemMessageDto
import com.jalroro.kakaowork.data.source.remote.model.conversation.ConversationType

data class MessageForSearch(
    val id: Long,
    val convoId: Long,
    val convoDisplayName: String,
    val insertedTime: Long,
    val text: String,
    val userId: Long,
    val userDisplayName: String,
    val conversationType: ConversationType,
) : SearchItem {
    companion object {
        /**
         * Because this is internal, only code in this module can build instances from DTOs.
         */
        internal fun from(dto: SearchItemMessageDto) = MessageForSearch(
            id = dto.id,
            convoId = dto.convoId,
            convoDisplayName = dto.convoDisplayName,
            insertedTime = dto.insertedTime,
            text = MarkdownAltTextBuilder.build(dto.text, "NORMAL"),
            userId = dto.userId,
            userDisplayName = dto.userDisplayName,
            conversationType = ConversationType.convert(dto.conversationType),
        )
    }
}
