package com.jalroro.kakaowork.data.repository

import com.jalroro.kakaowork.data.di.ServiceFactory
import com.jalroro.kakaowork.data.source.local.database.dao.ConversationDao
import com.jalroro.kakaowork.data.source.local.database.entity.ConversationEntity
import com.jalroro.kakaowork.data.source.remote.model.SpaceDto
import com.jalroro.kakaowork.data.source.remote.model.UpdateConvoSecretReq
import com.jalroro.kakaowork.data.source.remote.model.account.AccountId
import com.jalroro.kakaowork.data.source.remote.model.conversation.Conversation
import com.jalroro.kakaowork.data.source.remote.service.ConversationService
import com.jalroro.kakaowork.domain.error.NeroError
import com.jalroro.kakaowork.domain.preference.PreferenceProvider
import com.jalroro.kakaowork.domain.repository.ConversationRepository
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import timber.log.Timber

class ConversationRepositoryImpl @Inject constructor(
    private val conversationDao: ConversationDao,
    private val conversationServiceFactory: ServiceFactory<ConversationService>,
    private val prefProvider: PreferenceProvider,
    private val sendMessageCache: SendMessageCache
) : ConversationRepository {
    private val joinedSpacesSyncCache = HashMap<Long, Pair<List<SpaceDto>, Long>>()
    private val joinedSpacesSyncTime: Long = 1000 * 10
    private val mutex = Mutex()

    override suspend fun getDuplicatedConversationWithPickedMemberIds(
        accountId: AccountId,
        pickedMemberIds: ArrayList<Long>,
        title: String?
    ): List<Long> {
        // Returns no ids unless the title is null with at least two members, or the title is
        // "secure" with at least one member. For example, "secure" with [5] queries the server,
        // while a null title with [5] does not.
        if((title != null || pickedMemberIds.size < 2) && !(title == "secure" && pickedMemberIds.isNotEmpty())) {
            return emptyList()
        }
        return conversationServiceFactory.create(accountId).getDuplicateConversation(
            pickedMemberIds.joinToString(","),
            title
        ).convoIds
    }

    override fun getDuplicatedConversationWithPickedMembers(
        accountId: AccountId,
        convoIds: List<Long>
    ): Flow<List<Conversation>> {
        return object : Flow<List<Conversation>> {
            override suspend fun collect(collector: FlowCollector<List<Conversation>>) {
                // Nothing is loaded until collection; each collect loads the ids in order and
                // emits one list.
                collector.emit(convoIds.map { getConversation(accountId, it) })
            }
        }
    }

    override suspend fun getJoinedSpaces(accountId: AccountId, conversationId: Long): List<SpaceDto> {
        // Negative ids return empty without a request or cache entry.
        if(conversationId < 0) {
            return emptyList()
        }
        // One lock covers every conversation, so concurrent callers wait for a single fetch
        // instead of issuing duplicate requests.
        return mutex.withLock {
            val cachedJoinedSpacesSync = joinedSpacesSyncCache[conversationId]
            val now = System.currentTimeMillis()
            // A cached entry is reused while it is at most 10,000 ms old; the age is measured from
            // the time the fetch started.
            if(null != cachedJoinedSpacesSync && now - cachedJoinedSpacesSync.second <= joinedSpacesSyncTime) {
                // withLock is inline, so this returns from the function and still releases the
                // lock.
                return cachedJoinedSpacesSync.first
            }
            conversationService(accountId)
                .getJoinedSpaces(conversationId)
                .spaces
                .also {
                    joinedSpacesSyncCache[conversationId] = Pair(it, now)
                }
        }
    }

    override fun getLastedCachedConvoId() {
    }

    override suspend fun hasConversation(accountId: AccountId, convoId: Long): Boolean {
        return conversationDao.getConversation(accountId, convoId) != null
    }

    // 보안대화방 설정 상태로 초기화한다
    override suspend fun initConvoSecret(accountId: AccountId, convoId: Long): Conversation {
        return runCatching {
            val excludeAppBadge = prefProvider.getExcludeAppBadge().get()
            val userIds = getConvoUserIds(accountId, convoId, null)
            val (wrappedKeys, userIdSet) = generateConvoSecret(accountId, userIds)
            val data = conversationService(accountId).initConvoSecret(
                convoId,
                UpdateConvoSecretReq(
                    wrappedKeys,
                    userIdSet,
                )
            )
            val convoAndExtra = ConversationEntity.from(
                accountId,
                data.conversation
            ).let {
                conversationDao.upsertWithResult(it, data.conversation.userSecret)
            }

            Conversation.from(
                accountId,
                convoAndExtra,
                sendMessageCache,
                !excludeAppBadge || convoAndExtra.conversation.allowPush
            )
        }.getOrElse { e ->
            Timber.w(e)
            // When the server reports the secret is already initialized, the stored conversation
            // is returned instead of failing; every other error is rethrown.
            when {
                e is NeroError && e.code == "already_initialized" -> {
                    getConversation(accountId, convoId)
                }
                else -> throw e
            }
        }
    }

}
