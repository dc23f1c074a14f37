/*
 * Message is one chat message, with flags derived from its fields through the BaseMessage
 * overrides. canReply joins hasAttachment, isDeleted and isExpired into one reply check. The
 * emoticon properties read the first block and the text.
 */
package com.jalroro.kakaowork.data.source.remote.model.message

import com.fasterxml.jackson.databind.JsonNode
import com.jalroro.kakaowork.data.source.remote.model.LongTextDto
import com.jalroro.kakaowork.data.source.remote.model.MessagePreviewDto
import com.jalroro.kakaowork.data.source.remote.model.ReactionCount
import com.jalroro.kakaowork.data.source.remote.model.message.block.Block
import com.jalroro.kakaowork.data.source.remote.model.message.mention.MentionType
import kotlin.time.DurationUnit
import kotlin.time.toDuration

data class Message(
    override val id: Long,
    override val requestId: String,
    override val convoId: Long,
    override val sendTime: Int,
    override val text: String? = "",
    override val updateTime: Int,
    override val userId: Long,
    override val blocks: List<Block>?,
    override val reactionCounts: List<ReactionCount>,
    override val sourceMsgId: Long? = null,
    override val sourceUserId: Long? = null,
    override val preview: MessagePreviewDto?,
    override val isSourceDeleted: Boolean?,
    override val altText: String? = "",
    override val orgText: LongTextDto? = null,
    override val type: String,
    override val mention: MentionType,
    override val translate: String? = null,

    override val headers: JsonNode? = null,
    override val signature: String? = null,
    override val isMine: Boolean,
    override val sourceUserIsMe: Boolean,
    val deleteTime: Int? = null,

    val secretVersion: Int = 1,
    val expireAt: Long = -1L,
    val version: Int = 1,
    val links: List<String>? = null,
    val linkScrap: LinkScrap? = null,
    val security: Boolean = false,
    ) : BaseMessage {
    companion object {
        const val VERSION_SUPPORT_LINKS = 2
    }

    /**
     * Computed from version when the object is built, so the default version 1 gives false and 2
     * or higher gives true.
     */
    val isLinkSupported = version >= VERSION_SUPPORT_LINKS

    /**
     * A message can take a reply only if it is not a notice or feed, not deleted, not expired, and
     * has a nonzero id. A security message that carries a file, image, image bundle or video block
     * cannot take one.
     */
    override fun canReply() =
        type != MessageType.NOTICE.raw && type != MessageType.FEED.raw && !isDeleted && id != 0L && !isExpired() && !(security && hasAttachment())

    /**
     * When blocks is null, the safe call yields null, and null == true is false.
     */
    fun hasAttachment(): Boolean = blocks?.any {
        it is Block.Normal.File ||
                it is Block.Normal.Image ||
                it is Block.Normal.ImageBundle ||
                it is Block.Normal.Video
    } == true

    /**
     * Any non-null deleteTime counts as deleted, including 0.
     */
    override val isDeleted: Boolean get() = deleteTime != null

    // expireAt is compared in epoch seconds
    override fun isExpired() = expireAt > 0 && expireAt < System.currentTimeMillis()
        .toDuration(DurationUnit.MILLISECONDS).toLong(DurationUnit.SECONDS)

    /**
     * Since && binds tighter than ||, this is true for an emoticon-first message with empty text.
     * It is also true when the first block is not an emoticon, or blocks is null or empty, and
     * isSingleEmoji() holds.
     */
    override val isEmoticonAndSingleEmoji: Boolean get() = (blocks?.firstOrNull() is Block.Normal.Emoticon) && text.isNullOrEmpty() || (blocks?.firstOrNull() !is Block.Normal.Emoticon && isSingleEmoji())

    override val isEmoticonOnly: Boolean get() = (blocks?.firstOrNull() is Block.Normal.Emoticon) && text.isNullOrEmpty()

    override fun isSecurity() = security
}
