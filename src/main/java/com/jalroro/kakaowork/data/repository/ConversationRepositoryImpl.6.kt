package com.jalroro.kakaowork.data.repository

import com.jalroro.kakaowork.data.channel.connector.RTConnector
import com.jalroro.kakaowork.data.di.RTConvoServiceProvider
import com.jalroro.kakaowork.data.di.ServiceFactory
import com.jalroro.kakaowork.data.security.e3.SecretGarden
import com.jalroro.kakaowork.data.source.local.database.dao.AccountSettingDao
import com.jalroro.kakaowork.data.source.local.database.dao.ConversationDao
import com.jalroro.kakaowork.data.source.local.database.dao.ConvoExtraDao
import com.jalroro.kakaowork.data.source.local.database.dao.SendMessageDao
import com.jalroro.kakaowork.data.source.local.database.entity.ConversationEntity
import com.jalroro.kakaowork.data.source.remote.model.InviteConvoReq
import com.jalroro.kakaowork.data.source.remote.model.LeaveReq
import com.jalroro.kakaowork.data.source.remote.model.UserIdsReq
import com.jalroro.kakaowork.data.source.remote.model.account.AccountId
import com.jalroro.kakaowork.data.source.remote.model.conversation.ConvoSetting
import com.jalroro.kakaowork.data.source.remote.model.message.SendMessage
import com.jalroro.kakaowork.data.source.remote.model.message.State
import com.jalroro.kakaowork.data.source.remote.model.message.attachment.UploadRequest
import com.jalroro.kakaowork.data.source.remote.realtime.service.RTUserService
import com.jalroro.kakaowork.data.source.remote.service.ConversationService
import com.jalroro.kakaowork.domain.preference.PreferenceProvider
import com.jalroro.kakaowork.domain.repository.ConversationRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach

internal class ConversationRepositoryImpl(
    private val conversationDao: ConversationDao,
    private val convoExtraDao: ConvoExtraDao,
    private val accountSettingDao: AccountSettingDao,
    private val secretGarden: SecretGarden,
    private val channelConnector: RTConvoServiceProvider,
    private val rtUserServiceFactory: ServiceFactory<RTUserService>,
    private val rtConnector: RTConnector,
    private val sendMessageDao: SendMessageDao,
    private val prefProvider: PreferenceProvider
) : ConversationRepository {
    /**
     * 대화방 join state를 추적하기 위한 클래스
     */
    sealed interface JoinState {
        object Join : JoinState
        object Left : JoinState
    }

    /**
     * 대화방의 join state를 추적하기 위한 map
     * - Key : AccountId와 대화방의 고유 id의 pair
     * - Value : 대화방의 join state
     */
    private val convoJoinStateMap: LinkedHashMap<Pair<AccountId, Long>, JoinState> = LinkedHashMap()

    override suspend fun inviteUser(accountId: AccountId, convoId: Long, userIds: ArrayList<Long>) {
        // One conversation secret is fetched and encrypted twice, once with the user key and once
        // with the space key, so both copies in the request stay in step.
        val convoSecret = secretGarden.getConvoSecret(accountId, convoId)
        val req = InviteConvoReq(
            userIds.joinToString(","),
            encryptWithUserKey(accountId, convoSecret, userIds),
            encryptWithSpaceKey(accountId, convoSecret, userIds)
        )
        val conversation = conversationService(accountId).inviteUsers(convoId, req)
        val entity = ConversationEntity.from(accountId, conversation.conversation)
        // The server's returned conversation replaces the local row, together with its userSecret.
        conversationDao.upsert(entity, conversation.conversation.userSecret)
    }

    override fun isJoined(accountId: AccountId, convoId: Long): Boolean {
        // A pair with no entry counts as not joined, the same as Left.
        return convoJoinStateMap[Pair(accountId, convoId)] == JoinState.Join
    }

    override suspend fun kickAllUser(accountId: AccountId, convoId: Long) {
        conversationService(accountId).kickAll(convoId)
        // The server kick runs first, so if it throws the local row is kept.
        conversationDao.delete(accountId, convoId)
    }

    override suspend fun kickUser(accountId: AccountId, convoId: Long, userId: List<Long>) {
        val service = conversationService(accountId)
        val req = UserIdsReq(userIds = userId.joinToString(","))
        val conversation = service.kick(convoId, req)
        val entity = ConversationEntity.from(accountId, conversation.conversation)
        conversationDao.upsert(entity, conversation.conversation.userSecret)
    }

    override suspend fun leaveConversation(accountId: AccountId, convoId: Long, needQuit: Boolean) {
        // Only positive ids are left on the server; any other id is only removed locally. The
        // local row is deleted in both cases, but only if the server call did not throw.
        if (convoId > 0) {
            val service = conversationService(accountId)
            val req = LeaveReq(needQuit)
            service.leave(convoId, req)
        }

        conversationDao.delete(accountId, convoId)
    }

    override suspend fun loadDraftMessage(accountId: AccountId, convoId: Long) : SendMessage? {
        // Only the last COMPOSING message becomes the draft, and null is returned when there is
        // none.
        return sendMessageDao.getMessages(
            accountId,
            convoId,
            listOf(State.COMPOSING)
        ).lastOrNull()?.run{
            SendMessage(
                localId = convoId,
                requestId = requestId,
                text = text,
                type = type,
                userId = this.accountId.value,
                sourceMessageId = sourceMessageId,
                sourceUserId = sourceUserId,
                emoticon = emoticon,
                blindText = blindText,
                request = UploadRequest(
                    requestId = requestId,
                    attachments = attachments,
                    requestType = requestType
                ),
                state = state,
                createAt = createAt
            )
        }
    }

    override fun observeChangeMember(accountId: AccountId, convoId: Long): Flow<Any?> {
        return channelConnector.bindConversationChannel(convoId){
        }.onEach {
            val myId = accountId.value
            val changedUserIds = it.change?.users
            // This is true only when the change lists our own id. A missing change or user list
            // gives false, and nothing is written.
            val departed = changedUserIds?.contains(myId) == true
            if(departed){
                conversationDao.updateDeptInfo(accountId, convoId, departed, false)
            }
        }
    }

    override fun observeConversationSetting(accountId: AccountId, convoId: Long): Flow<ConvoSetting> {
        // Absent settings rows are dropped, and equal consecutive settings are not emitted again.
        return convoExtraDao.observeConvoSetting(accountId, convoId).filterNotNull().distinctUntilChanged()
    }

    override fun observeConversations(accountId: AccountId): Flow<List<Conversation>> {
        return combine(
            prefProvider.getExcludeAppBadge().asFlow(),
            accountSettingDao.bindUserSetting(accountId).filterNotNull().map {
                (it.isInquiryVisible != inquiryAccountAlias) to
                        it.dispPhrases.none { dispPhrase -> dispPhrase == rewardAccountAlias }
            }.distinctUntilChanged(),
            conversationDao.bindConversations(accountId).distinctUntilChanged()
        ) { excludeAppBadge, (inquiryShow, rewardShow), convos ->
            val inquiryId = if (inquiryShow) null else inquiryConvoId
            val rewardId = if (rewardShow) null else rewardConvoId
            convos.mapNotNull {
                // The inquiry conversation is hidden only when the setting hides it, the sender is
                // an operator and the id matches. The reward conversation is hidden whenever its
                // alias is in dispPhrases.
                val excludeEntity = (!inquiryShow && it.senderIsOperator && it.id == inquiryConvoId) ||
                        (!rewardShow && it.id == rewardConvoId)
                if (excludeEntity) {
                    null
                } else{
                    it.to()
                }
            }.map {
                // Badges are recomputed on every emission, so a change to the exclude-app-badge
                // preference alone updates all items.
                it.copy(badge = it.badge.setBadgeRule(excludeAppBadge, inquiryId, rewardId))
            }
        }
    }

    override fun observeRecvMessage(): Flow<RecvMessageInfo?> {
        return rtConnector.observeMergedUserChannel {
            // User channel events without makeMessage map to null.
            this.makeMessage?.run{
                RecvMessageInfo(
                    convoId = convoId,
                    updateInfo = updateInfo,
                    message = message,
                    markupUrls = markupUrls
                )
            }
        }
    }

    override fun observeRecvMessagesDeleted(): Flow<List<MessageIdPair>> {
        return rtConnector.observeMergedUserChannel {
            this.messageDeleted
        }
    }

    override fun observeRecvUpdateUserKey(accountId: AccountId): Flow<RecvUpdateUserKeyInfo?> {
        return rtUserServiceFactory
            .create(accountId)
            .observeNotiInfo()
            .distinctUntilChanged()
            .filter { it.addUserKey != null }
            .map {
                RecvUpdateUserKeyInfo(
                    it.addUserKey!!,
                    it.removedUserKeys,
                    it.addConvoKeyUpdateRequests
                )
            }
    }
}
