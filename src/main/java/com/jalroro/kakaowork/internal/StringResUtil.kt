/*
 * Builds the one-line text that message lists show for a message. Each of the two extension
 * functions maps its own model onto the shared generatePreviewMessage, which picks a string
 * resource by a fixed priority. generateHidePreviewMessage gives only fixed wording.
 * updateEmoticon toggles an emoticon thumbnail from the same preview data.
 */
package com.jalroro.kakaowork.internal

import android.content.Context
import android.view.View
import com.kakao.emoticon.model.EmoticonViewParam
import com.kakao.emoticon.ui.widget.EmoticonView
import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.data.source.remote.model.MessagePreviewDto
import com.jalroro.kakaowork.data.source.remote.model.conversation.ConversationType
import com.jalroro.kakaowork.data.source.remote.model.message.BaseMessage
import com.jalroro.kakaowork.data.source.remote.model.message.MessageType
import com.jalroro.kakaowork.data.source.remote.model.message.block.Block
import com.jalroro.kakaowork.data.source.remote.model.message.block.toKakaoTalkJson
import com.jalroro.kakaowork.domain.model.message.markdown.MarkdownType
import com.jalroro.kakaowork.data.source.remote.model.message.mention.MentionType
import com.jalroro.kakaowork.internal.markdown.MarkdownTextBuilder

/**
 * [BaseMessage] 로 미리보기에 표시할 텍스트를 만듭니다.
 *
 * @param showPrefix 멘션, 이모티콘 접두 문구를 붙일지 여부
 * @param conversationType 대화 타입. 알 수 없는 타입이면 고정 문구로 표시됨.
 * @param isPreviewHidden 미리보기 숨김 여부. 숨김이면 고정 문구로 표시됨.
 */
fun BaseMessage.generatePreviewMessage(
    context: Context,
    showPrefix: Boolean,
    conversationType: ConversationType,
    isPreviewHidden: Boolean
): String {
    // Emoticon messages preview their text; any other message previews its altText.
    val previewString = if (blocks?.firstOrNull() is Block.Normal.Emoticon) text else altText
    return generatePreviewMessage(
        context,
        isDeleted,
        previewString,
        blocks?.firstOrNull(),
        MessageType.convert(type),
        mention ?: MentionType.NONE,
        showPrefix,
        conversationType,
        isPreviewHidden
    )
}

fun MessagePreviewDto.generatePreviewMessage(
    context: Context,
    showPrefix: Boolean,
    conversationType: ConversationType,
    isPreviewHidden: Boolean
): String {
    // Counts the message as deleted whenever deleteTime is set.
    return generatePreviewMessage(
        context,
        deleteTime != null,
        markdownText,
        block,
        MessageType.convert(messageType),
        MentionType.convert(mention),
        showPrefix,
        conversationType,
        isPreviewHidden
    )
}

/**
 * 미리보기 내용을 보여주지 않을 때 사용할 고정 문구를 반환합니다.
 */
fun generateHidePreviewMessage(context: Context, isDeleted: Boolean, messageType: MessageType, conversationType: ConversationType, isPreviewHidden: Boolean): String {
    // An unknown conversation or a hidden preview wins over a notice, and a notice wins over
    // deletion. Any other case falls back to the new-message wording.
    return if (conversationType == ConversationType.UNKNOWN || isPreviewHidden) {
        context.getString(R.string.new_message)
    } else if (messageType == MessageType.NOTICE) {
        context.getString(R.string.register_notice)
    } else if (isDeleted) {
        context.getString(R.string.deleted_message)
    } else {
        context.getString(R.string.new_message)
    }
}

/**
 * [block] 과 [MessageType] 에 따라 미리보기에 표시할 텍스트를 만듭니다.
 *
 * @param showPrefix 멘션, 이모티콘 접두 문구를 붙일지 여부
 * @param conversationType 대화 타입. 알 수 없는 타입이면 고정 문구로 표시됨.
 * @param isPreviewHidden 미리보기 숨김 여부. 숨김이면 고정 문구로 표시됨.
 */
fun generatePreviewMessage(
    context: Context,
    isDeleted: Boolean,
    text: String?,
    block: Block?,
    messageType: MessageType,
    mentionType: MentionType,
    showPrefix: Boolean,
    conversationType: ConversationType,
    isPreviewHidden: Boolean
): String {
    // Block checks run before the message type, so a notice carrying an image block shows the
    // image wording rather than the notice text.
    return if (conversationType == ConversationType.UNKNOWN || isPreviewHidden) {
        context.getString(R.string.new_message)
    } else if (isDeleted) {
        context.getString(R.string.deleted_message)
    } else if (block is Block.Unknown) {
        context.getString(R.string.unknown_message_title)
    } else if (block is Block.Normal.Emoticon) {
        if (showPrefix) {
            if (text.isNullOrEmpty()) {
                context.getString(R.string.message_last_message_emoticon)
            } else {
                // 멘션 마크다운만 적용한 텍스트를 붙인다
                context.getString(R.string.preview_emoticon) + MarkdownTextBuilder(context, text).build(listOf(MarkdownType.MARKDOWN_MENTION))
            }
        } else {
            // Only null falls back to the emoticon wording; an empty string is returned as it is.
            text ?: context.getString(R.string.message_last_message_emoticon)
        }
    } else if (block is Block.Normal.File) {
        context.getString(R.string.format_file_block_preview, block.fileName)
    } else if (block is Block.Normal.Feed) {
        block.createFeedText(context)
    } else if (block is Block.Normal.Image) {
        context.getString(R.string.message_last_message_image)
    } else if (block is Block.Normal.ImageBundle) {
        // The item count of the bundle fills the format argument.
        context.getString(R.string.message_last_message_bundle, block.items.size)
    } else if (block is Block.Normal.Video) {
        context.getString(R.string.send_video)
    } else if (messageType == MessageType.NOTICE) {
        if (text.isNullOrEmpty()) {
            context.getString(R.string.register_new_notice)
        } else {
            context.getString(R.string.notice_prefix_in_last_message, text)
        }
    } else if (showPrefix && mentionType == MentionType.ALL) {
        context.getString(R.string.mention_noti_prefix_all, text)
    } else if (showPrefix && mentionType == MentionType.ME) {
        context.getString(R.string.mention_noti_prefix_me, text)
    } else {
        // Null text becomes an empty preview.
        text ?: ""
    }
}

fun EmoticonView.updateEmoticon(messagePreview: MessagePreviewDto) {
    // Any block other than an emoticon hides the view.
    when (val messageBlock = messagePreview.block) {
        is Block.Normal.Emoticon -> {
            visibility = View.VISIBLE
            loadThumbnail(EmoticonViewParam.get(messageBlock.toKakaoTalkJson()), null)
        }

        else -> {
            visibility = View.GONE
        }
    }
}
