package com.jalroro.kakaowork.data.repository

import androidx.room.withTransaction
import com.jalroro.kakaowork.data.di.ServiceFactory
import com.jalroro.kakaowork.data.source.local.database.dao.ConversationDao
import com.jalroro.kakaowork.data.source.local.database.dao.ConvoExtraDao
import com.jalroro.kakaowork.data.source.local.database.entity.ConversationEntity
import com.jalroro.kakaowork.data.source.local.database.model.ConvoAndExtra
import com.jalroro.kakaowork.data.source.remote.model.CreateConvoReq
import com.jalroro.kakaowork.data.source.remote.model.account.AccountId
import com.jalroro.kakaowork.data.source.remote.model.conversation.Conversation
import com.jalroro.kakaowork.data.source.remote.model.conversation.ConversationStatus
import com.jalroro.kakaowork.data.source.remote.model.conversation.ConversationType
import com.jalroro.kakaowork.data.source.remote.service.ConversationService
import com.jalroro.kakaowork.domain.preference.PreferenceProvider
import com.jalroro.kakaowork.domain.repository.ConversationRepository
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlin.random.Random

// This file is an excerpt: it shows part of ConversationRepositoryImpl, the part that
// clears badges, creates conversations (single, direct and group) and deletes local ones.
class ConversationRepositoryImpl(
    private val conversationDao: ConversationDao, private val convoExtraDao: ConvoExtraDao,
    private val conversationServiceFactory: ServiceFactory<ConversationService>, private val sendMessageCache: SendMessageCache, private val prefProvider: PreferenceProvider,
) : ConversationRepository {
    /**
     * No replay, so an event emitted while nothing collects is lost. The one extra slot lets emit
     * return without waiting for a single pending delivery.
     */
    private val tempConvoToRealConvoEvent: MutableSharedFlow<Pair<Long, Conversation>> = MutableSharedFlow(0, 1)

    override suspend fun clearBadgeCount(id: AccountId, convoId: Long) {
        // An unknown conversation is ignored; the badge is cleared up to its last message id.
        val entity = conversationDao.getConversation(id, convoId) ?: return
        convoExtraDao.clearBadgeCountImmediately(id, entity.id, entity.lastMessageId)
    }

    fun conversationService(id: AccountId) = conversationServiceFactory.create(id)

    suspend fun createConversation(id: AccountId, req: CreateConvoReq): Conversation {
        val newConvo = conversationService(id).createConversation(req).conversation
        val entity = ConversationEntity.from(id, newConvo)
        val userSecrets = newConvo.userSecret
        val convoExtra: ConvoAndExtra = conversationDao.db.withTransaction {
            conversationDao.upsertWithResult(entity, userSecrets)
        }
        // When the exclude-app-badge preference is off, the last argument is always true;
        // otherwise it follows the conversation's allowPush.
        val limitOn = prefProvider.getExcludeAppBadge().get()
        return Conversation.from(id, convoExtra, sendMessageCache, !limitOn || convoExtra.conversation.allowPush)
    }

    suspend fun createDMConversation(id: AccountId, targetUserId: Long): Conversation {
        // Secrets cover both the target and the account user.
        val targetUserIds = listOf(targetUserId, id.value)
        val secrets = generateConvoSecret(id, targetUserIds)

        val convo = createConversation(
            id, CreateConvoReq.dm(targetUserId, secrets.first, secrets.second)
        )
        return convo
    }

    /**
     * 임시 그룹(tid)을 바탕으로 서버 그룹을 만들고 임시 그룹은 삭제한다.
     *
     * return
     * 실제 그룹방
     */
    override suspend fun createGroupConvoOnSend(id: AccountId, tid: Long): Conversation {
        val conversation = getConversation(id, tid)
        val secrets = generateConvoSecret(id, conversation.displayUserIds.toList())
        val newConversation = createConversation(
            id, CreateConvoReq.group(
                conversation.name,
                conversation.displayUserIds,
                conversation.isInvitable,
                secrets.first,
                secrets.second,
                conversation.retentionPeriod,
                conversation.maxRetentionPeriod
            )
        )

        // Runs only after the server conversation was created, so a failed request leaves the
        // temporary conversation in place.
        conversationDao.delete(id, tid)

        // Emitted after the delete, pairing the old temporary id with its replacement.
        tempConvoToRealConvoEvent.emit(tid to newConversation)
        return newConversation
    }

    override suspend fun createTempConversation(
        id: AccountId,
        targetUserIds: List<Long>,
        isGuestAllowed: Boolean,
        isGuestOnly: Boolean,
        name: String,
        bizId: Long?,
        projectId: Long?,
    ): Conversation {
        val isExcludeAppBadge = prefProvider.getExcludeAppBadge().get()
        // Always negative: nextLong excludes the upper bound, so 0 is never picked.
        val tid = Random.nextLong(Long.MIN_VALUE, 0)
        // Order matters: with bizId and projectId both set, isGuestOnly is ignored, and
        // isGuestOnly is checked before isGuestAllowed, so the XX types win. An empty
        // targetUserIds counts as size < 2.
        val type = when {
            bizId != null && projectId != null && !isGuestAllowed ->
                ConversationType.SGROUP

            bizId != null && projectId != null && isGuestAllowed ->
                ConversationType.SXGROUP

            targetUserIds.size < 2 && isGuestOnly ->
                ConversationType.XXDM

            targetUserIds.size < 2 && !isGuestAllowed ->
                ConversationType.DM

            targetUserIds.size < 2 && isGuestAllowed ->
                ConversationType.XDM

            targetUserIds.size >= 2 && isGuestOnly ->
                ConversationType.XXGROUP

            targetUserIds.size >= 2 && isGuestAllowed ->
                ConversationType.XGROUP

            else -> ConversationType.GROUP
        }.type

        // Counts the account user on top of targetUserIds: two targets give 3 members.
        val convoMembers = targetUserIds.size + 1
        val status = ConversationStatus.ACTIVATED.key
        val accUserId = id.value
        // True unless both bizId and projectId are set.
        val isSelfMembershipExpired = bizId == null || projectId == null
        val convoEntity = ConversationEntity(
            accUserId = id,
            id = tid, type = type,
            conversationMembers = convoMembers,
            users = targetUserIds,
            createdBy = accUserId,
            isAuthInitialized = isSelfMembershipExpired,

            name = name,
            status = status,
            bizId = bizId,
            projectId = projectId
        )

        val newConvo = conversationDao.db.withTransaction {
            conversationDao.upsertWithResult(convoEntity, null)
        }

        return Conversation.from(id, newConvo, sendMessageCache, !isExcludeAppBadge || newConvo.conversation.allowPush)
    }

    override suspend fun deleteLocalConversation(id: AccountId, convoId: Long) {
        conversationDao.delete(id, convoId)
    }
}
