/*
 * Builds previews from messages and supplies one shared placeholder message with zeroed ids, null
 * content and the normal type.
 */
@file:JvmName("MessageKt")

package com.jalroro.kakaowork.domain.model.message

import com.jalroro.kakaowork.domain.model.message.mention.MentionType

/**
 * Since blocks and type are masked on deletion, a deleted message's preview carries no block and
 * the normal type, plus its deleteTime.
 */
fun Message.toPreview(): MessagePreview {
    return MessagePreview(
        getBlockType().raw, getPreviewTxt(), blocks?.firstOrNull(), sendTime, "", mention = mention, messageType = type, deleteTime = deleteTime,
    )
}

private val EMPTY_MESSAGE = Message(
    id = 0,
    requestId = "",
    convoId = 0,
    sendTime = 0,
    text = null,
    updateTime = 0,
    userId = 0,
    _blocks = null,
    _reactions = null,
    sourceMsgId = null,
    sourceUserId = null,
    preview = null,
    altText = null,
    orgText = null,
    _type = MessageType.NORMAL.raw,
    mention = MentionType.NONE,
    deleteTime = null,
)

/**
 * Returns the same EMPTY_MESSAGE instance on every call.
 */
fun emptyMessage(): Message {
    return EMPTY_MESSAGE
}
