/*
 * Declares the storage operations for the recent notice of one conversation under one account: a
 * one-shot read, an observed read, insertion and clearing the new flag.
 */
package com.jalroro.kakaowork.data.source.local.database.dao

import com.jalroro.kakaowork.data.source.local.database.entity.RecentNoticeEntity
import com.jalroro.kakaowork.data.source.remote.model.account.AccountId
import kotlinx.coroutines.flow.Flow

abstract class RecentNoticeDao {
    /**
     * The implementation returns null when no notice is stored for the pair.
     */
    abstract suspend fun getRecentNotice(accountId: AccountId, conversationId: Long): RecentNoticeEntity?

    abstract fun observeRecentNotice(accountId: AccountId, conversationId: Long): Flow<RecentNoticeEntity?>

    /**
     * Returns the row id of the inserted entity.
     */
    abstract suspend fun insert(entity: RecentNoticeEntity): Long

    abstract suspend fun removeNewBadge(accountId: AccountId, conversationId: Long)
}
