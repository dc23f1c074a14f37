/*
 * Declares notice operations on one conversation: suspend calls to create and delete notices,
 * store a fold state and clear a badge, a Flow of RecentNotice, and a PagingSource of Message
 * pages keyed by String.
 */
package com.jalroro.kakaowork.domain.repository

import androidx.paging.PagingData
import com.jalroro.kakaowork.data.source.remote.model.account.AccountId
import com.jalroro.kakaowork.data.source.remote.model.conversation.notice.NoticeFoldState
import com.jalroro.kakaowork.data.source.remote.model.conversation.notice.RecentNotice
import com.jalroro.kakaowork.data.source.remote.model.message.Message
import kotlinx.coroutines.flow.Flow
import androidx.paging.PagingSource

interface NoticeRepository {
    suspend fun createNotice(
        accountId: AccountId,
        conversationId: Long,
        messageId: Long
    ): Message

    suspend fun updateRecentNotice(recentNotice: RecentNotice, state: NoticeFoldState)

    fun bindRecentNotice(
        accountId: AccountId,
        conversationId: Long
    ): Flow<RecentNotice>

    suspend fun collectRecentNotice(
        accountId: AccountId,
        conversationId: Long
    )

    /**
     * Paging needs a new PagingSource after each invalidation, so this should be called from a
     * Pager's source factory rather than cached.
     */
    fun getNoticeList(
        accountId: AccountId,
        conversationId: Long
    ): PagingSource<String, Message>

    suspend fun removeNewBadge(
        accountId: AccountId,
        conversationId: Long
    )

    suspend fun deleteNotice(
        accountId: AccountId,
        message: Message
    )
}
