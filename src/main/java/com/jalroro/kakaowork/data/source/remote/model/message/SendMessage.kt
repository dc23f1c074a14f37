/*
 * Models a message sent by the local user as a BaseMessage, with upload request, upload state and
 * uploaded info kept beside the fields shared with other messages. Only conversation, request id,
 * type, user and creation time must be given, and the rest take defaults. Send and update times,
 * and whether the quoted source is the sender's own, are derived from the given values.
 */
package com.jalroro.kakaowork.data.source.remote.model.message

import com.fasterxml.jackson.databind.JsonNode
import com.jalroro.kakaowork.data.source.remote.model.LongTextDto
import com.jalroro.kakaowork.data.source.remote.model.MessagePreviewDto
import com.jalroro.kakaowork.data.source.remote.model.ReactionCount
import com.jalroro.kakaowork.data.source.remote.model.message.attachment.UploadRequest
import com.jalroro.kakaowork.data.source.remote.model.message.attachment.UploadedInfo
import com.jalroro.kakaowork.data.source.remote.model.message.block.Block
import com.jalroro.kakaowork.data.source.remote.model.message.mention.MentionType

/**
 * sendTime defaults to createdAt converted to Int, and updateTime to sendTime. sourceUserIsMe is
 * false whenever sourceUserId is null.
 */
data class SendMessage(
    override val convoId: Long,
    override val requestId: String,
    override val text: String? = null,
    override val type: String,
    override val userId: Long,

    override val sourceMsgId: Long? = null,
    override val sourceUserId: Long? = null,
    override val altText: String? = null,

    override val isMine: Boolean = true,
    @get:JvmName("getEmoticon_2")
    val emoticon: String? = null,
    val blindText: String? = null,
    val request: UploadRequest? = null,
    val currentUploadState: State = State.CREATED,
    val createdAt: Long,
    var uploadedInfo: UploadedInfo? = null,

    override val id: Long = 0,
    override val sendTime: Int = createdAt.toInt(),
    override val updateTime: Int = sendTime,
    override val blocks: List<Block>? = null,
    override val reactionCounts: List<ReactionCount> = emptyList(),
    override val preview: MessagePreviewDto? = null,
    override val isSourceDeleted: Boolean? = null,
    override val orgText: LongTextDto? = null,
    override val mention: MentionType = MentionType.NONE,
    override val isDeleted: Boolean = false,
    override val translate: String? = null,
    override val headers: JsonNode? = null,
    override val signature: String? = null,

    override val sourceUserIsMe: Boolean = sourceUserId != null && userId == sourceUserId,
) : BaseMessage {
    override val isEmoticonAndSingleEmoji: Boolean get() {
        // An emoticon with null or empty text counts.
        return if (emoticon != null && text.isNullOrEmpty()) {
            true
        } else {
            // An emoticon that has text returns false, because this branch requires the emoticon
            // to be null.
            emoticon == null && isSingleEmoji()
        }
    }

    /**
     * Same test as the first branch of isEmoticonAndSingleEmoji, but without the single-emoji
     * case.
     */
    override val isEmoticonOnly: Boolean get() {
        return emoticon != null && text.isNullOrEmpty()
    }
}
