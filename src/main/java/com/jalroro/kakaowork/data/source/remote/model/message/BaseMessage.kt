/*
 * Defines a shared read-only view of a chat message and derives display decisions from its fields,
 * mostly by looking at the first block. hasText, isLongText, isDeleted and type together decide
 * whether extractLinkScrapUrl looks for a URL. That URL comes either from a Message's own links or
 * from markdown parsing of text. isSingleEmoji first counts grapheme clusters with BreakIterator,
 * then checks with EmojiCompat that exactly one emoji span results. isExpired, isSecurity and
 * canReply default to false unless an implementer overrides them.
 */
package com.jalroro.kakaowork.data.source.remote.model.message

import android.icu.text.BreakIterator
import android.text.Spannable
import androidx.emoji2.text.EmojiCompat
import androidx.emoji2.text.EmojiSpan
import com.fasterxml.jackson.databind.JsonNode
import com.jalroro.kakaowork.data.source.remote.model.LongTextDto
import com.jalroro.kakaowork.data.source.remote.model.MessagePreviewDto
import com.jalroro.kakaowork.data.source.remote.model.ReactionCount
import com.jalroro.kakaowork.data.source.remote.model.message.block.Block
import com.jalroro.kakaowork.data.source.remote.model.message.markdown.MarkdownParser
import com.jalroro.kakaowork.data.source.remote.model.message.mention.MentionType
import timber.log.Timber

interface BaseMessage {
    val id: Long
    val convoId: Long
    val userId: Long
    val type: String?
    val requestId: String?
    val sendTime: Int
    val updateTime: Int
    val text: String?
    val orgText: LongTextDto?
    val translate: String?
    val altText: String?
    val blocks: List<Block>?
    val headers: JsonNode?
    val isMine: Boolean
    val isDeleted: Boolean
    val sourceMsgId: Long?
    val sourceUserId: Long?
    val signature: String?
    val mention: MentionType?
    val preview: MessagePreviewDto?
    val reactionCounts: List<ReactionCount>?
    val isEmoticonOnly: Boolean
    val isEmoticonAndSingleEmoji: Boolean

    /**
     * A message is long text only when orgText is present; the length of text plays no part.
     */
    val isLongText: Boolean
        get() = orgText != null

    val block: Block?
        get() = blocks?.firstOrNull()

    /**
     * Emoticon messages preview their own text; every other case, including null or empty blocks,
     * falls back to altText.
     */
    val previewTxt: String?
        get() = when {
            blocks?.firstOrNull() is Block.Normal.Emoticon -> text
            else -> altText
        }

    fun isExpired(): Boolean = false

    val sourceUserIsMe: Boolean

    val isFeedMsg: Boolean
        get() = blocks?.firstOrNull() is Block.Normal.Feed

    val isSourceDeleted: Boolean?

    fun hasText(): Boolean {
        return when {
            text.isNullOrBlank() -> false
            blocks.isNullOrEmpty() -> true
            block is Block.Normal.Emoticon -> true
            else -> false
        }
    }

    fun isSecurity(): Boolean = false

    val isMedia: Boolean
        get() = when (block) {
            is Block.Normal.Image,
            is Block.Normal.ImageBundle,
            is Block.Normal.File,
            is Block.Normal.Video -> true

            else -> false
        }

    fun canReply(): Boolean = false

    fun extractLinkScrapUrl(): String? {
        // Deleted, long-text and notice-type messages never yield a scrap URL.
        val isShownText = !isDeleted && hasText() && !isLongText && type != MessageType.NOTICE.raw

        if (!isShownText || text.isNullOrBlank()) {
            return null
        }

        return when {
            // A Message with isLinkSupported takes the first entry of links, which may be null,
            // and skips markdown parsing entirely.
            this is Message && isLinkSupported -> links?.getOrNull(0)
            else -> {
                // requireNotNull cannot throw here, because the blank check above has already
                // returned for null text.
                return MarkdownParser.parseUrl(requireNotNull(text)).firstOrNull()?.group
            }
        }
    }

    fun isSingleEmoji(): Boolean {
        val emoji = this.text
        if (emoji.isNullOrEmpty()) {
            return false
        }

        // This is the UTF-16 length, so the range given to EmojiCompat.process covers the whole
        // string.
        val targetLength = emoji.length
        var length = 0
        val breakiterator: BreakIterator = BreakIterator.getCharacterInstance()
        breakiterator.setText(emoji)
        // Count grapheme clusters, stopping once more than one is found
        while (breakiterator.next() != BreakIterator.DONE) {
            length++
            if (length > 1) {
                break
            }
        }

        return if (length == 1) {
            try {
                val emojiCompat: EmojiCompat = EmojiCompat.get()
                // With REPLACE_STRATEGY_ALL every emoji found becomes an EmojiSpan, so a lone
                // non-emoji cluster such as "a" gives zero spans. If the result is not a
                // Spannable, the method returns false.
                val spannable = emojiCompat.process(emoji, 0, targetLength, 1, EmojiCompat.REPLACE_STRATEGY_ALL)
                if (spannable is Spannable) {
                    val count = spannable.getSpans(0, spannable.length, EmojiSpan::class.java).size
                    count == 1
                } else {
                    false
                }
            } catch (e: IllegalStateException) {
                Timber.d(e)
                false
            }
        } else {
            false
        }
    }
}

// An extension, so a SendMessage's own emoticon (the emoticon it is sending) stands beside it.
val BaseMessage.emoticon: Block.Normal.Emoticon?
    get() {
        val block = blocks?.firstOrNull()
        return if (block is Block.Normal.Emoticon)
            block
        else null
    }
