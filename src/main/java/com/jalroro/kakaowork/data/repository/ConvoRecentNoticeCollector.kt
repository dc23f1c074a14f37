/*
 * Turns each real-time recent-notice event for one account and conversation into a stored row,
 * then passes whatever the DAO insert returns to the downstream collector. Before writing, it
 * reads the current row through the repository's DAO, so it can compare the stored notice with the
 * incoming one.
 */
package com.jalroro.kakaowork.data.repository

import com.jalroro.kakaowork.data.source.local.database.entity.RecentNoticeEntity
import com.jalroro.kakaowork.data.source.remote.model.RecentNoticeRecv
import com.jalroro.kakaowork.data.source.remote.model.account.AccountId
import kotlinx.coroutines.flow.FlowCollector

internal class ConvoRecentNoticeCollector(
    private val downstream: FlowCollector<Any?>,
    private val repository: NoticeRepositoryImpl,
    private val accountId: AccountId,
    private val conversationId: Long
) : FlowCollector<RecentNoticeRecv> {
    override suspend fun emit(value: RecentNoticeRecv) {
        val newEntity = value.message?.let { NoticeRepositoryImpl.toRecentNoticeEntity(it, accountId) }
        val toInsert = when {
            // If the message is missing or its source was deleted, the empty entity for this
            // conversation is stored in place of a notice.
            newEntity == null || value.message?.isSourceDeleted == true -> RecentNoticeEntity.empty(
                accountId = accountId,
                convoId = conversationId
            )
            // Keep the stored row when it is the same notice, so its local state survives
            else -> repository.dao.getRecentNotice(accountId, conversationId).let {
                when {
                    it?.noticeId == newEntity.noticeId -> it
                    else -> newEntity
                }
            }
        }
        downstream.emit(
            repository.dao.insert(
                entity = toInsert
            )
        )
    }
}
