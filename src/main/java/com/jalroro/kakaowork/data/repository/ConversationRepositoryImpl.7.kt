package com.jalroro.kakaowork.data.repository

import com.jalroro.kakaowork.common.util.retry
import com.jalroro.kakaowork.data.channel.connector.RTConnector
import com.jalroro.kakaowork.data.di.ServiceFactory
import com.jalroro.kakaowork.data.source.local.database.dao.ConversationDao
import com.jalroro.kakaowork.data.source.local.database.dao.ConvoExtraDao
import com.jalroro.kakaowork.data.source.local.database.dao.SendMessageDao
import com.jalroro.kakaowork.data.source.local.database.entity.ConversationEntity
import com.jalroro.kakaowork.data.source.local.database.entity.ConvoExtraEntity
import com.jalroro.kakaowork.data.source.local.database.entity.SendMessageEntity
import com.jalroro.kakaowork.data.source.remote.model.MessageIdReq
import com.jalroro.kakaowork.data.source.remote.model.ReadMessageReq
import com.jalroro.kakaowork.data.source.remote.model.account.AccountId
import com.jalroro.kakaowork.domain.model.conversation.ConvoBgColorType
import com.jalroro.kakaowork.data.source.remote.model.message.SendMessage
import com.jalroro.kakaowork.data.source.remote.model.message.State
import com.jalroro.kakaowork.data.source.remote.model.message.attachment.RequestType
import com.jalroro.kakaowork.domain.model.setting.AlarmSounds
import com.jalroro.kakaowork.data.source.remote.realtime.service.RTUserService
import com.jalroro.kakaowork.data.source.remote.service.ConversationService
import com.jalroro.kakaowork.domain.repository.ConversationRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.merge

/**
 * Implementation of [ConversationRepository]
 *
 * @property conversationDao [ConversationDao] for local database access
 * @property convoExtraDao [ConvoExtraDao] for local database access
 * @property rtUserServiceFactory [ServiceFactory] for real-time user service
 * @property conversationServiceFactory [ServiceFactory] for conversation service
 * @property rtConnector [RTConnector] for real-time connection handling
 * @property sendMessageDao [SendMessageDao] for local database access
 */
class ConversationRepositoryImpl(
    private val conversationDao: ConversationDao,
    private val convoExtraDao: ConvoExtraDao,
    private val rtUserServiceFactory: ServiceFactory<RTUserService>,
    private val conversationServiceFactory: ServiceFactory<ConversationService>,
    private val rtConnector: RTConnector,
    private val sendMessageDao: SendMessageDao,
) : ConversationRepository {


    override fun observeSyncTriggerEvent(foregroundAccountId: AccountId): Flow<Long> {
        val rtService = rtUserServiceFactory.create(foregroundAccountId)
        // Join, leave and read events all emit a conversation id, so the merged flow is one stream
        // of ids to sync.
        return merge(
            rtService.observeJoined(),
            rtService.observeLeft(),
            rtService.observeMessageRead()
        )
            .distinctUntilChanged()
            .filter { convoId -> getConversation(foregroundAccountId, convoId) != null }
    }

    override suspend fun readAll(accountId: AccountId, convoId: Long) {
        // With no stored conversation or no lastMessageId, nothing is sent and the badge is left
        // as is.
        val lastMessageId = conversationDao.getConversation(accountId, convoId)?.lastMessageId
            ?: return
        // The server read runs first; if it throws, the badge is not cleared.
        readMessage(accountId, convoId, lastMessageId)
        clearBadgeCount(accountId, convoId)
    }

    override suspend fun readMessage(
        accountId: AccountId,
        convoId: Long,
        lastReadMsgId: Long,
    ) {
        val convoService = conversationServiceFactory.create(accountId)
        convoService.read(convoId, MessageIdReq(lastReadMsgId))
    }

    override suspend fun readTargetMessage(
        accountId: AccountId,
        convoId: Long,
        messageId: Long,
    ) {
        // wait for convo to be connected
        val rtService = rtConnector.awaitConnectConvoChannel(accountId, convoId)
        // Unlike readMessage, this read goes over the real-time conversation channel.
        val readConversationReq = ReadMessageReq(messageId = messageId)
        rtService.readConversation(readConversationReq)
    }

    override suspend fun registerConvoSecretMonitorForPendedUser() {
        // Long.MAX_VALUE is passed as the retry bound, so failures of the merged user channel get
        // no small cap.
        retry(Long.MAX_VALUE) {
            rtConnector.observeMergedUserChannel(
                { service -> service.observePendedUser() },
                { accountId, convoId -> accountId to convoId },
            )
                .collect { (accountId, convoId) ->
                    reload(accountId, convoId)
                }
        }
    }

    override suspend fun reload(accountId: AccountId, convoId: Long) {
        // Zero and negative ids are rejected as temporary conversations, so only positive ids are
        // fetched from the server.
        if (convoId <= 0) throw IllegalArgumentException("temp conversation")
        val convoService = conversationService(accountId)
        val conversation = convoService.getConversation(convoId).conversation
        val conversationEntity = ConversationEntity.from(accountId, conversation)
        conversationDao.upsert(conversationEntity, conversation.userSecret)
    }

    override suspend fun saveDraftMessage(convoId: Long, sendMessage: SendMessage?) {

        // A null draft removes the COMPOSING row for this convoId instead of storing an empty one.
        if (sendMessage == null) {
            sendMessageDao.delete(convoId, State.COMPOSING)
            return
        }

        // The draft counts as NORMAL only when both reply sources are null; either one set makes
        // it REPLY.
        val messageType = when (
            sendMessage.sourceMsgId == null &&
                sendMessage.sourceUserId == null
        ) {
            true -> "NORMAL"
            else -> "REPLY"
        }
        val request = sendMessage.request
        // Without a request the draft is stored as TEXT with an empty attachment list.
        val attachmentType = request?.type ?: RequestType.TEXT
        val attachmentExtra = request?.uriInfo ?: emptyList()

        // The entity takes account and conversation ids from sendMessage; the convoId parameter is
        // only used on the delete path.
        sendMessageDao.insert(
            SendMessageEntity(
                requestId = sendMessage.requestId,
                accountId = AccountId(sendMessage.userId),
                convoId = sendMessage.convoId,
                messageType = messageType,
                attachmentType = attachmentType,
                text = sendMessage.text,
                blindText = sendMessage.blindText,
                emoticon = sendMessage.emoticon,
                createdAt = sendMessage.createdAt,
                replyTargetMessageId = sendMessage.sourceMsgId,
                replyTargetAccountId = sendMessage.sourceUserId,
                attachmentExtra = attachmentExtra,
                uploadState = sendMessage.currentUploadState
            )
        )
    }

    override suspend fun setAlarmSound(
        accountId: AccountId,
        convoId: Long,
        sound: AlarmSounds,
    ) {
        // A missing row starts from default extras, so only the sound is changed and other stored
        // settings are kept.
        val extra = convoExtraDao.getExtra(accountId, convoId)
            ?: ConvoExtraEntity(accountId, convoId)
        val updatedExtra = extra.copy(sound = sound)
        convoExtraDao.upsert(updatedExtra)
    }

    override suspend fun setBgColor(
        accountId: AccountId,
        convoId: Long,
        type: ConvoBgColorType,
    ) {
        // As with the sound, the other extras are carried over by copy and only the background
        // type changes.
        val extra = convoExtraDao.getExtra(accountId, convoId)
            ?: ConvoExtraEntity(accountId = accountId, id = convoId)
        val updatedExtra = extra.copy(backgroundColorType = type)
        convoExtraDao.upsert(updatedExtra)
    }
}
