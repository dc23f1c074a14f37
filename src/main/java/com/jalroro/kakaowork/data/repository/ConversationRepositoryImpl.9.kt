package com.jalroro.kakaowork.data.repository

import com.fasterxml.jackson.databind.node.ObjectNode
import com.jalroro.kakaowork.data.converter.MarkdownAltTextBuilder
import com.jalroro.kakaowork.data.di.ServiceFactory
import com.jalroro.kakaowork.data.internal.NeroObjectMapper
import com.jalroro.kakaowork.data.source.local.database.dao.ConversationDao
import com.jalroro.kakaowork.data.source.local.database.entity.ConversationEntity
import com.jalroro.kakaowork.data.source.remote.model.ConvoPrefReq
import com.jalroro.kakaowork.data.source.remote.model.FcmMessagePayloadDto
import com.jalroro.kakaowork.data.source.remote.model.MessagePreviewDto
import com.jalroro.kakaowork.data.source.remote.model.MessageRecv
import com.jalroro.kakaowork.data.source.remote.model.account.AccountId
import com.jalroro.kakaowork.data.source.remote.model.conversation.Conversation
import com.jalroro.kakaowork.data.source.remote.model.conversation.ConversationType
import com.jalroro.kakaowork.data.source.remote.model.message.Message
import com.jalroro.kakaowork.data.source.remote.model.message.MessageType
import com.jalroro.kakaowork.data.source.remote.model.message.block.Block
import com.jalroro.kakaowork.data.source.remote.model.message.mention.MentionType
import com.jalroro.kakaowork.data.source.remote.realtime.service.RTUserService
import com.jalroro.kakaowork.domain.repository.ConversationRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filter

/**
 * Changes for conversations with an id of zero or above go through the server and are then
 * mirrored into the local store. Realtime messages are filtered per conversation.
 */
internal class ConversationRepositoryImpl(
    private val conversationDao: ConversationDao,
    private val rtUserServiceFactory: ServiceFactory<RTUserService>,
) : ConversationRepository {

    /**
     * Writes the payload's badge count and message id as given, without comparing them to the
     * stored values.
     */
    override suspend fun updateBadge(dto: FcmMessagePayloadDto) {
        conversationDao.updateBadgeCount(
            accountId = dto.accountId.value,
            convoId = dto.convoId,
            badgeCount = dto.conversationBadge,
            lastMessageId = dto.messageId,
        )
    }

    override suspend fun updateConversationType(
        id: AccountId,
        convoId: Long,
        retentionPeriod: Long,
        retentionMaxPeriod: Long,
        conversationType: ConversationType,
    ) = updatePref(
        id = id,
        convoId = convoId,
        data = ConvoPrefReq(
            retentionPeriod = retentionPeriod,
            retentionMaxPeriod = retentionMaxPeriod,
            conversationType = conversationType.type,
        ),
    )

    override suspend fun updateLastMessage(accountId: AccountId, message: Message, isSafeBlock: Boolean) {
        val conversation = getConversation(accountId, message.convoId)

        // Feed messages don't replace the last message preview.
        if (message.blocks?.firstOrNull() !is Block.Normal.Feed) {
            // The badge is only raised for unseen messages from others, and stops past 300.
            val increaseBadge = if (isSafeBlock || accountId.value == message.userId) {
                false
            } else {
                (conversation.lastSeenMessageId ?: 0L) < message.id && conversation.badgeCount < 301
            }

            conversationDao.updateLastMessage(
                accountId,
                conversation.id,
                message.id,
                message.id,
                MessagePreviewDto(
                    hashKey = "",
                    body = message.previewTxt?.let { txt ->
                        MarkdownAltTextBuilder.build(
                            markdownText = txt,
                            blockType = message.type,
                        )
                    },
                    block = message.block?.let { NeroObjectMapper.objectMapper.valueToTree<ObjectNode>(it) },
                    sendTime = message.sendTime,
                    createdTime = "",
                    type = "",
                    mention = message.mention.raw,
                    unreadType = 0,
                    triggerReason = "",
                    messageType = message.type,
                    deleteTime = message.deleteTime,
                ),
                increaseBadge,
            )
        }

        // Own messages return before the mention and reply checks, so they never set either id.
        // Feed messages skip only the preview update and still reach these checks.
        if (accountId.value == message.userId) {
            return
        } else {
            if (message.mention == MentionType.ME || message.mention == MentionType.ALL) {
                conversationDao.updateLastMentionMessageId(
                    accountId,
                    message.convoId,
                    message.id,
                )
            }
        }
        // A null sourceUserId makes this false. The reply id is set only for REPLY messages whose
        // sourceUserId matches this account.
        if (message.sourceUserId?.equals(accountId.value) == true && message.type == MessageType.REPLY.raw) {
            conversationDao.updateLastReplyMessageId(
                accountId,
                message.convoId,
                message.id,
            )
        }
    }

    override suspend fun updateName(
        id: AccountId,
        convoId: Long,
        name: String,
    ) = updatePref(
        id = id,
        convoId = convoId,
        data = ConvoPrefReq(
            name = name,
        ),
    )

    override suspend fun updateOwner(
        id: AccountId,
        convoId: Long,
        hostUserId: Long,
    ) = updatePref(
        id = id,
        convoId = convoId,
        data = ConvoPrefReq(
            hostUerId = hostUserId,
        ),
    )

    override suspend fun updatePin(
        id: AccountId,
        convoId: Long,
        isPinned: Boolean,
    ) {
        // The stored row is rebuilt from the conversation the server returns, not from isPinned.
        val res = if (isPinned) {
            conversationService(id).pin(convoId)
        } else {
            conversationService(id).unpin(convoId)
        }
        conversationDao.upsert(
            ConversationEntity.from(id, res.conversation),
            res.conversation.userSecret,
        )
    }

    suspend fun updatePref(
        id: AccountId,
        convoId: Long,
        data: ConvoPrefReq,
    ) {
        // Ids of zero and above go to the server, and the stored row is then overwritten from the
        // server's reply. Negative ids never reach the server.
        if (convoId >= 0) {
            with(conversationService(id)) {
                val res = update(convoId, data)
                conversationDao.upsert(ConversationEntity.from(id, res.conversation), res.conversation.userSecret)
            }
        } else {
            // Negative ids are not sent to the server; only the stored entity is changed.
            val entity = checkNotNull(conversationDao.getConversation(id, convoId))
            conversationDao.upsert(
                entity.copy(
                    name = data.name ?: entity.name,
                    hostUserId = data.hostUerId ?: entity.hostUserId,
                    isInvitable = data.allowInvite ?: entity.isInvitable,
                    retentionPeriod = data.retentionPeriod ?: entity.retentionPeriod,
                    retentionMaxPeriod = data.retentionMaxPeriod ?: entity.retentionMaxPeriod,
                ),
                null,
            )
        }
    }

    override suspend fun updateRetentionMaxPeriod(id: AccountId, convoId: Long, retentionMaxPeriod: Long) =
        updatePref(
            id = id,
            convoId = convoId,
            data = ConvoPrefReq(
                retentionMaxPeriod = retentionMaxPeriod,
            ),
        )

    override suspend fun updateRetentionPeriod(id: AccountId, convoId: Long, retentionPeriod: Long) =
        updatePref(
            id = id,
            convoId = convoId,
            data = ConvoPrefReq(
                retentionPeriod = retentionPeriod,
            ),
        )

    /**
     * Both the id and the type must match, so a message with the same id but another type is
     * dropped.
     */
    override fun observeRecvMessage(
        accountId: AccountId,
        conversation: Conversation,
    ): Flow<MessageRecv> =
        rtUserServiceFactory.create(accountId)
            .observeMessage()
            .filter { it.convoId == conversation.id && it.convoType == conversation.type }

    interface JoinState {
        object Join : JoinState

        object Left : JoinState
    }
}
