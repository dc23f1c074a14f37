/*
 * Maps chat messages between the server DTO, the Room entity stored per account, and the domain
 * Message. Server data can go straight into storage or straight into a Message. A Message can be
 * written back as an entity, and an entity can be read back as a Message. Blocks and mentions stay
 * in their raw form in DTOs and entities and are typed only in Message. The isMine and
 * sourceUserIsMe flags are computed from the account id rather than stored.
 */
package com.jalroro.kakaowork.data.converter

import com.jalroro.kakaowork.data.source.remote.model.message.block.toBlock
import com.jalroro.kakaowork.data.internal.NeroObjectMapper
import com.jalroro.kakaowork.data.source.local.database.entity.MessageEntity
import com.jalroro.kakaowork.data.source.remote.model.LongTextDto
import com.jalroro.kakaowork.data.source.remote.model.MessageDto
import com.jalroro.kakaowork.data.source.remote.model.account.AccountId
import com.jalroro.kakaowork.data.source.remote.model.message.Message
import com.jalroro.kakaowork.data.source.remote.model.message.MessageType
import com.jalroro.kakaowork.data.source.remote.model.message.mention.MentionType

/**
 * Stores a server message for one account. A missing requestId is saved as an empty string, and
 * blocks, mention and the long-text payload keep their server form. Only NOTICE text with a value
 * is rewritten through MarkdownAltTextBuilder before it is stored.
 */
internal fun MessageDto.toEntity(accountId: AccountId): MessageEntity = MessageEntity(
    accountId = accountId,
    id = id,
    requestId = requestId.orEmpty(),
    convoId = convoId,
    sendTime = sendTime,
    text = if (type == MessageType.NOTICE.raw && text != null)
        MarkdownAltTextBuilder.build(text, type) else text,
    updateTime = updateTime,
    userId = userId,
    blocks = blocks,
    reactionCounts = reactionCounts,
    sourceMsgId = sourceMsgId,
    sourceUserId = sourceUserId,
    preview = preview,
    isSourceDeleted = isSourceDeleted,
    altText = text?.let {
        // altText is built from the server text for every message type whenever text is present,
        // and the server's own altText survives only when text is null. So a NOTICE with text gets
        // the builder's output in both text and altText, while other types keep raw text beside a
        // built altText.
        MarkdownAltTextBuilder.build(
            text = it,
            messageType = type
        )
    } ?: altText,
    orgText = longTextDto,
    type = type,
    mention = mention,
    secretVersion = secretVersion,
    deleteTime = deleteTime,
    headers = headers,
    signature = signature,
    version = version,
    links = links,
)

/**
 * Returns a new LongTextDto that carries the same eight fields as the receiver.
 */
internal fun LongTextDto.toLongText(): LongTextDto =
    LongTextDto(
        type = type,
        id = id,
        fileName = fileName,
        fileSize = fileSize,
        fileUrl = fileUrl,
        secretVersion = secretVersion,
        accessKey = accessKey,
        version = version
    )

/**
 * Builds the domain Message straight from server data, using the same NOTICE and altText rules as
 * toEntity. Blocks are parsed with toBlock and mention goes through MentionType.convert. isMine
 * and sourceUserIsMe are true only when the account id value equals userId or sourceUserId.
 */
internal fun MessageDto.toMessage(accountId: AccountId): Message =
    Message(
        id = id,
        requestId = requestId.orEmpty(),
        convoId = convoId,
        sendTime = sendTime,
        text = if (type == MessageType.NOTICE.raw && text != null)
            MarkdownAltTextBuilder.build(text, type) else text,
        updateTime = updateTime,
        userId = userId,
        blocks = blocks?.map { toBlock(it) },
        reactionCounts = reactionCounts,
        sourceMsgId = sourceMsgId,
        sourceUserId = sourceUserId,
        preview = preview,
        isSourceDeleted = isSourceDeleted,
        altText = text?.let {
            MarkdownAltTextBuilder.build(
                text = it,
                messageType = type
            )
        } ?: altText,
        orgText = longTextDto?.toLongText(),
        type = type,
        mention = MentionType.convert(mention),
        deleteTime = deleteTime,
        secretVersion = secretVersion,
        headers = headers,
        signature = signature,
        isMine = accountId.value == userId,
        sourceUserIsMe = accountId.value == sourceUserId,
        version = version,
        links = links,
    )

/**
 * Saves a Message without running MarkdownAltTextBuilder again, so text and altText are stored
 * exactly as held. Typed blocks become JSON trees through the shared NeroObjectMapper, mention is
 * saved as its raw value, and the two ownership flags are dropped.
 */
internal fun Message.toEntity(accountId: AccountId): MessageEntity = MessageEntity(
    accountId = accountId,
    id = id,
    requestId = requestId,
    convoId = convoId,
    sendTime = sendTime,
    text = text,
    updateTime = updateTime,
    userId = userId,
    blocks = blocks?.map { NeroObjectMapper.objectMapper.valueToTree(it) },
    reactionCounts = reactionCounts,
    sourceMsgId = sourceMsgId,
    sourceUserId = sourceUserId,
    preview = preview,
    isSourceDeleted = isSourceDeleted,
    altText = altText,
    orgText = orgText,
    type = type,
    mention = mention.raw,
    deleteTime = deleteTime,
    secretVersion = secretVersion,
    headers = headers,
    signature = signature,
    version = version,
    links = links,
)

/**
 * Reads a stored row back. isMine and sourceUserIsMe are recomputed from the entity's own
 * accountId, not from a parameter.
 */
internal fun MessageEntity.toMessage(): Message = Message(
    id = id,
    requestId = requestId,
    convoId = convoId,
    sendTime = sendTime,
    text = text,
    updateTime = updateTime,
    userId = userId,
    blocks = blocks?.map { toBlock(it) },
    reactionCounts = reactionCounts,
    sourceMsgId = sourceMsgId,
    sourceUserId = sourceUserId,
    preview = preview,
    altText = altText,
    orgText = orgText?.toLongText(),
    type = type,
    mention = MentionType.convert(mention),
    deleteTime = deleteTime,
    secretVersion = secretVersion,
    headers = headers,
    signature = signature,
    isSourceDeleted = isSourceDeleted,
    isMine = accountId.value == userId,
    sourceUserIsMe = accountId.value == sourceUserId,
    version = version,
    links = links,
)
