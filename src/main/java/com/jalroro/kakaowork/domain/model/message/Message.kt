/*
 * Models a chat message whose blocks, reactions and type are hidden once deleteTime is set.
 * Constructor fields prefixed with an underscore hold the stored values, and the overriding
 * getters check isDeleted before exposing them. isAttachment reads the raw blocks, so it still
 * reports attachments on deleted messages, while isValidNotice builds on the masked type.
 */
package com.jalroro.kakaowork.domain.model.message

import com.jalroro.kakaowork.domain.model.message.block.Block
import com.jalroro.kakaowork.domain.model.message.block.normal.FileBlock
import com.jalroro.kakaowork.domain.model.message.block.normal.ImageBlock
import com.jalroro.kakaowork.domain.model.message.mention.MentionType

data class Message(
    override val id: Long,
    override val requestId: String,
    override val convoId: Long,
    override var sendTime: Int,
    override val text: String? = "",
    override val updateTime: Int,
    override val userId: Long,
    val _blocks: List<Block>?,
    val _reactions: Map<String, List<Long>>? = null,
    override val sourceMsgId: Long? = null,
    override val sourceUserId: Long? = null,
    override val preview: MessagePreview?,
    override val altText: String? = "",
    override val orgText: LongText? = null,
    val _type: String,
    override val mention: MentionType,
    val deleteTime: Int? = null,
    override val linkScrap: LinkScrap? = null,
    val secretVersion: Int = 1,
    val decryptFailed: Boolean = false,
    override val translate: String? = null,
) : BaseMessage {
    /**
     * Null whenever the message is deleted, even if _blocks still holds content.
     */
    override val blocks: List<Block>?
        get() = if (isDeleted) {
            null
        } else {
            _blocks
        }

    /**
     * Reactions are hidden the same way as blocks once deleteTime is set.
     */
    override val reactions: Map<String, List<Long>>?
        get() = if (isDeleted) {
            null
        } else {
            _reactions
        }

    /**
     * Reads _blocks rather than blocks, so deletion does not change the result; null _blocks
     * yields false.
     */
    val isAttachment: Boolean
        get() {
            return _blocks?.any { it is FileBlock || it is ImageBlock } ?: false
        }

    /**
     * A deleted message reports MessageType.NORMAL.raw; otherwise the stored _type is returned
     * unchanged.
     */
    override val type: String
        get() {
            return (if (isDeleted) {
                null
            } else {
                _type
            }) ?: MessageType.NORMAL.raw
        }

    /**
     * Any non-null deleteTime, including 0, counts as deleted.
     */
    override val isDeleted: Boolean
        get() = deleteTime != null

    /**
     * Because type is masked, a deleted notice fails this check; a live one also needs text and
     * both source ids.
     */
    val isValidNotice: Boolean
        get() {
            return type == MessageType.NOTICE.raw &&
                    text != null &&
                    sourceMsgId != null &&
                    sourceUserId != null
        }
}
