package com.jalroro.kakaowork.domain.model.message

import com.jalroro.kakaowork.domain.model.message.block.Block
import com.jalroro.kakaowork.domain.model.message.mention.MentionType

/**
 * Sealed, so when checks such as decryptFailed() know every implementation.
 */
sealed interface BaseMessage {
    // message id
    val id: Long

    // message send conversation id
    val convoId: Long

    // message send timestamp
    var sendTime: Int

    // message has been updated timestamp
    val updateTime: Int

    // message type
    val type: String?

    // message sender user id
    val userId: Long

    val isDeleted: Boolean
    /**
     * Non-null but may be blank; canReply treats a blank value as not replyable.
     */
    val requestId: String
    val linkScrap: LinkScrap?
    val preview: MessagePreview?
    val mention: MentionType?
    val translate: String?
    val altText: String?
    val orgText: LongText?
    val blocks: List<Block>?
    val text: String?
    val reactions: Map<String, List<Long>>?
    val sourceUserId: Long?
    val sourceMsgId: Long?
}
