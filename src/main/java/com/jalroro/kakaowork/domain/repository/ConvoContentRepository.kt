/*
 * Declares how content shared in a conversation is read through AndroidX Paging. The getters build
 * paging objects without suspending: media by String cursor or MediaPagingKey, links by String,
 * documents by Int page, files by the implementation's ContentPagingSource. The suspend methods
 * each return one object.
 */
package com.jalroro.kakaowork.domain.repository

import androidx.paging.Pager
import androidx.paging.PagingSource

import com.jalroro.kakaowork.data.repository.ConvoContentRepositoryImpl
import com.jalroro.kakaowork.data.source.remote.model.RecentContentDto
import com.jalroro.kakaowork.data.source.remote.model.account.AccountId

import com.jalroro.kakaowork.data.repository.ConvoContentRepositoryImpl.ContentPagingSource
import kotlinx.coroutines.flow.Flow
import com.jalroro.kakaowork.data.source.remote.model.DocumentResp
import com.jalroro.kakaowork.data.source.remote.model.FileDto
import com.jalroro.kakaowork.data.source.remote.model.LinkDto
import com.jalroro.kakaowork.data.source.remote.model.MediaDto

interface ConvoContentRepository {
    fun getConversationMediaContents(accountId: AccountId, convoId: Long): Pager<String, MediaDto>

    /**
     * Keyed by MediaPagingKey, so each load carries the message id it is anchored at.
     */
    fun getConversationMediaContents(accountId: AccountId, convoId: Long, messageId: Long, isAppend: Boolean): Pager<MediaPagingKey, MediaDto>

    fun getConversationFileContents(accountId: AccountId, convoId: Long): ContentPagingSource<FileDto>

    fun getConversationLinkContents(accountId: AccountId, convoId: Long): PagingSource<String, LinkDto>

    fun getDocument(
        accountId: AccountId,
        convoId: Long,
        messageId: Long,
        blockId: String
    ): PagingSource<Int, DocumentResp>

    suspend fun getConvoRecentContents(
        accountId: AccountId,
        convoId: Long
    ): RecentContentDto

    /**
     * Takes getDocument's ids in a different order (convoId first, accountId third), so positional
     * calls must follow this order.
     */
    suspend fun prepareDocument(
        convoId: Long,
        messageId: Long,
        accountId: AccountId,
        blockId: String
    ): DocumentResp
}
