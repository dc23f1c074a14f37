package com.jalroro.kakaowork.data.repository

import com.jalroro.kakaowork.data.di.ServiceFactory
import com.jalroro.kakaowork.data.source.local.database.dao.ConversationDao
import com.jalroro.kakaowork.data.source.local.database.dao.ConvoExtraDao
import com.jalroro.kakaowork.data.source.local.database.entity.ConversationEntity
import com.jalroro.kakaowork.data.source.local.database.entity.ConvoExtraEntity
import com.jalroro.kakaowork.data.source.remote.model.account.AccountId
import com.jalroro.kakaowork.data.source.remote.model.conversation.Conversation
import com.jalroro.kakaowork.domain.model.conversation.ConvoBgColorType
import com.jalroro.kakaowork.data.source.remote.model.conversation.ConvoSetting
import com.jalroro.kakaowork.data.source.remote.service.ConversationService
import com.jalroro.kakaowork.domain.preference.PreferenceProvider
import com.jalroro.kakaowork.domain.repository.ConversationRepository
import kotlinx.coroutines.flow.first
import timber.log.Timber

class ConversationRepositoryImpl(
    private val conversationDao: ConversationDao,
    private val convoExtraDao: ConvoExtraDao,
    private val conversationServiceFactory: ServiceFactory<ConversationService>,
    private val sendMessageCache: SendMessageCache,
    private val prefProvider: PreferenceProvider
) : ConversationRepository {

    private val cacheConvoUserIds = ArrayList<Long>()
    private val cacheConvoChatBotUserIds = ArrayList<Long>()

    // region Get Conversation
    override suspend fun getConversation(accountId: AccountId, id: Long): Conversation {
        // Throws ClassCastException if the stored preference is not a Boolean.
        val excludeAppBadge =
            prefProvider.getExcludeAppBadge().get() as Boolean
        val localConvoAndExtra = conversationDao.getConversationWithExtra(accountId, id)
        Timber.d("local convo exist? ${localConvoAndExtra != null}, accountId=$accountId, conversationId=$id)")

        // Fetch from the server and store locally when the conversation is not cached
        val convoAndExtra = localConvoAndExtra ?: run {
            val conversationResponse =
                conversationServiceFactory.create(accountId).getConversation(id)
            val conversationEntity =
                ConversationEntity.from(accountId, conversationResponse.conversation)
            val userSecret = conversationResponse.conversation.userSecret
            conversationDao.upsertWithResult(conversationEntity, userSecret)
        }
        Timber.d("convoAndExtra $convoAndExtra")
        return Conversation.from(
            accountId,
            convoAndExtra,
            sendMessageCache,
            !excludeAppBadge || convoAndExtra.conversation.allowPush
        )
    }

    override suspend fun getConversationsWith(
        accountId: AccountId,
        userId: Long
    ): List<Conversation> {
        val service = conversationService(accountId)
        val response = service.getConversationsWith(userId)
        val excludeAppBadge =
            prefProvider.getExcludeAppBadge().get() as Boolean

        val conversationEntityAndUserSecrets: Pair<List<ConversationEntity>, Map<Long, String?>> = run {
            // Ids are sent comma-joined in batches of at most 99, one request per batch; 250 ids
            // make three requests of 99, 99 and 52.
            val splitNum = 99
            // This return leaves the whole function, so no request or local write happens when
            // there are no ids.
            if (response.convoIds.isEmpty()) {
                return emptyList()
            }
            val conversations =
                response.convoIds.chunked(splitNum).flatMap { convoIds ->
                    service.getConversations(ids = convoIds.joinToString(",")).convoList
                }

            val conversationEntities = conversations.map {
                ConversationEntity.from(accountId, it)
            }
            // If an id appears more than once, the last userSecret for it wins.
            val userSecrets = conversations.associate { it.id to it.userSecret }
            conversationEntities to userSecrets
        }

        val conversationEntities = conversationEntityAndUserSecrets.first
        val userSecrets = conversationEntityAndUserSecrets.second
        val convoAndExtras = conversationDao.upsertWithResult(
            conversationEntities,
            userSecrets
        )
        val convoList = convoAndExtras.map {
            Conversation.from(
                accountId,
                it,
                sendMessageCache,
                !excludeAppBadge || it.conversation.allowPush
            )
        }.sortedByDescending { it.lastMessageObj?.getCreateTime() }
        return convoList
    }

    override suspend fun getConvoSetting(accountId: AccountId, id: Long): ConvoSetting {
        // A conversation with no stored extra row gets the default background and no custom
        // setting.
        return convoExtraDao.getConvoSetting(accountId, id)
            ?: ConvoSetting(ConvoBgColorType.DEFAULT, null, false)
    }

    override suspend fun getAllBadgeCount(accountId: AccountId): Int {
        return convoExtraDao.getTotalBadgeCount(accountId)
    }

    override suspend fun getAllSettings(accountId: AccountId): List<ConvoExtraEntity> =
        convoExtraDao.bindExtras(accountId).first()

    override suspend fun getConvoUserIds(
        accountId: AccountId,
        convoId: Long,
        sort: String
    ): List<Long> =
        conversationService(accountId).getUserIds(
            convoId,
            sort
        ).userIdList

    override suspend fun getConvoChatbotUserIds(
        accountId: AccountId,
        convoId: Long,
        sort: String
    ): List<Long> =
        conversationService(accountId).getChatBotUserIds(
            convoId,
            sort
        ).userIdList
    // endregion Get Conversation

    // region Poll
    override suspend fun getActivePollCount(accountId: AccountId, id: Long): Int {
        val service = conversationServiceFactory.create(accountId)
        return service.getActivePollCount(id).count
    }
    // endregion Poll

    // region Cache
    override fun getCacheConvoUserIds(): ArrayList<Long> {
        // Returns the live list itself, so changes by any caller are seen by all others.
        return cacheConvoUserIds
    }

    override fun getCacheConvoChatBotUserIds(): ArrayList<Long> {
        return cacheConvoChatBotUserIds
    }
    // endregion Cache
}
