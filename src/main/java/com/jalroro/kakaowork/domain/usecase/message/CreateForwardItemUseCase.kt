/*
 * Builds the payload for forwarding one message: invoke looks up the conversation, uses its type
 * to fetch the message, and hands it to createForwardItem. createForwardItem turns long text,
 * plain text or the message's first block into a ForwardItem. Nothing is returned when the message
 * is missing or its content has no forwardable form. File and single image blocks are checked with
 * hasDeniedExtensionUseCase first, and a blocked extension aborts with DeniedExtensionException
 * rather than returning null.
 */
package com.jalroro.kakaowork.domain.usecase.message

import com.jalroro.kakaowork.data.source.remote.model.account.AccountId
import com.jalroro.kakaowork.data.source.remote.model.message.BaseMessage
import com.jalroro.kakaowork.data.source.remote.model.message.ForwardItem
import com.jalroro.kakaowork.data.source.remote.model.message.block.Block
import com.jalroro.kakaowork.domain.repository.ConversationRepository
import com.jalroro.kakaowork.domain.repository.MessageRepository

class CreateForwardItemUseCase(
    private val conversationRepository: ConversationRepository,
    private val messageRepository: MessageRepository,
    private val hasDeniedExtensionUseCase: HasDeniedExtensionUseCase
) {
    @Throws(DeniedExtensionException::class)
    suspend operator fun invoke(accountId: AccountId, conversationId: Long, messageId: Long): ForwardItem? {
        // The conversation is read first because getMessage needs its type.
        val conversation = conversationRepository.getConversation(
            accountId = accountId,
            convoId = conversationId
        )

        val message = messageRepository.getMessage(
            conversationId = conversationId,
            messageId = messageId,
            accountId = accountId,
            type = conversation.type
        )

        // A missing message yields null instead of an exception.
        return if (message != null) {
            createForwardItem(accountId, message)
        } else {
            null
        }
    }

    @Suppress("DEPRECATION")
    @Throws(DeniedExtensionException::class)
    suspend fun createForwardItem(accountId: AccountId, message: BaseMessage): ForwardItem? {
        // Branches are checked in order, so a long-text message is forwarded as its original-text
        // file even when it also has text.
        return when {
            message.isLongText -> {
                // checkNotNull throws IllegalStateException if a long-text message lacks orgText
                // or text.
                with(checkNotNull(message.orgText)) {
                    ForwardItem.File.LongText(
                        id, accessKey, checkNotNull(message.text), version
                    )
                }
            }
            message.hasText() -> {
                ForwardItem.Text(checkNotNull(message.text))
            }
            else -> {
                // Only the first block is considered; a message with no blocks, or whose first
                // block is another type, falls through to null.
                when (val block = message.blocks?.firstOrNull()) {
                    is Block.Normal.File -> {
                        // The check runs before the item is built, so a denied extension never
                        // produces an item.
                        if (hasDeniedExtensionUseCase(accountId, block.extension)) {
                            throw DeniedExtensionException()
                        }

                        ForwardItem.File.Common(
                            id = block.id,
                            accessKey = block.accessKey,
                            version = block.version
                        )
                    }
                    is Block.Normal.Image -> {
                        if (hasDeniedExtensionUseCase(accountId, block.extension)) {
                            throw DeniedExtensionException()
                        }

                        ForwardItem.File.Image(
                            id = block.id,
                            accessKey = block.accessKey,
                            version = block.version
                        )
                    }
                    is Block.Normal.ImageBundle -> {
                        // ImageId entries carry no file reference and are dropped; if every entry
                        // is dropped, as with two ImageIds, the result is null rather than an
                        // empty bundle.
                        block.items
                            .mapNotNull {
                                when (it) {
                                    is Block.Normal.Image -> ForwardItem.File.Image(
                                        id = it.id,
                                        accessKey = it.accessKey,
                                        version = it.version
                                    )
                                    is Block.Normal.ImageId -> null
                                }
                            }
                            .takeIf { it.isNotEmpty() }
                            ?.let { ForwardItem.ImageBundle(it) }
                    }
                    is Block.Normal.Video -> {
                        // The video and its thumbnail are forwarded together as two file
                        // references.
                        val content = ForwardItem.File.Video(
                            id = block.id,
                            accessKey = block.accessKey,
                            version = block.version
                        )
                        val videoThumbnail = ForwardItem.File.Image(
                            id = block.thumbnail.id,
                            accessKey = block.thumbnail.accessKey,
                            version = block.thumbnail.version
                        )
                        ForwardItem.VideoBundle(content, videoThumbnail)
                    }
                    else -> {
                        null
                    }
                }
            }
        }
    }
}
