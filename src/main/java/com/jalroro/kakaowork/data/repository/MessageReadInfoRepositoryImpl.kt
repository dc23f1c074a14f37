/*
 * Mirrors per-user read positions of a conversation from a realtime channel into a local table and
 * exposes them back as a flow. collectMessageReadInfo collects change events, batches them with
 * chunkedBy, keeps one entry per user in each batch and writes the result through the DAO.
 * bindReadInfo maps the stored rows back to domain objects, and deleteByConvoId clears them. The
 * account id comes from preferences at each write.
 */
package com.jalroro.kakaowork.data.repository

import com.jalroro.kakaowork.common.util.chunkedBy
import com.jalroro.kakaowork.data.di.RTConvoServiceProvider
import com.jalroro.kakaowork.data.source.local.database.dao.MessageReadInfoDao
import com.jalroro.kakaowork.data.source.local.database.entity.MessageReadInfoEntity
import com.jalroro.kakaowork.data.source.remote.model.account.AccountId
import com.jalroro.kakaowork.data.source.remote.model.message.MessageReadInfo
import com.jalroro.kakaowork.domain.preference.PreferenceProvider
import com.jalroro.kakaowork.domain.repository.MessageReadInfoRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.withIndex

class MessageReadInfoRepositoryImpl(
    private val messageReadInfoDao: MessageReadInfoDao,
    private val preferenceProvider: PreferenceProvider,
    private val channelConnector: RTConvoServiceProvider
) : MessageReadInfoRepository {

    /**
     * Suspends until the channel flow completes, since collect() drives the whole pipeline. For
     * example, a batch where user 7 read messages 10 and 12 and user 9 read message 5 becomes the
     * entries (7, 12) and (9, 5). A null messageId is ranked as 0 and also stored as 0.
     */
    override suspend fun collectMessageReadInfo(conversationId: Long) {
        channelConnector
            .bindConversationChannel(conversationId) { it.observeLastSeenChanged() }
            .map { it.changed }
            .chunkedBy(1_000L)
            // keep only the latest read message per user within a chunk
            .map { changed -> changed.flatten().groupBy { it.userId }.map { (_, v) -> v.maxBy { it.messageId ?: 0L } } }
            .withIndex()
            .onEach { (idx, infos) ->
                val entities = infos.map { info ->
                    MessageReadInfoEntity(
                        accountId = preferenceProvider.localAccount.entry.accountId,
                        convoId = conversationId,
                        userId = info.userId,
                        messageId = info.messageId ?: 0L
                    )
                }
                // the first batch with several entries replaces the stored state of the conversation
                if (idx == 0 && entities.size > 1) {
                    // When the first batch holds zero or one entry, this branch is skipped and
                    // that batch only upserts, so older rows of the conversation stay in place.
                    messageReadInfoDao.clearAndInsert(
                        preferenceProvider.localAccount.entry.accountId,
                        conversationId,
                        entities
                    )
                } else {
                    messageReadInfoDao.upsert(entities)
                }
            }
            .collect()
    }

    /**
     * Null emissions from the DAO are dropped. Each row keeps only messageId and userId.
     */
    override fun bindReadInfo(accountId: AccountId, conversationId: Long): Flow<List<MessageReadInfo>> {
        return messageReadInfoDao
            .bindReadInfos(accountId, conversationId)
            .filterNotNull()
            .map { infoEntities ->
                infoEntities.map { info ->
                    MessageReadInfo(
                        messageId = info.messageId,
                        userId = info.userId
                    )
                }
            }
    }

    /**
     * Filters by conversation id alone, not by account.
     */
    override suspend fun deleteByConvoId(conversationId: Long) {
        messageReadInfoDao.deleteByConvoId(conversationId)
    }
}
