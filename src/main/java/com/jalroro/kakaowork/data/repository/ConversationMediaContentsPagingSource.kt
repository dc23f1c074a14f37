/*
 * Pages media items of one conversation for one account, backed by the conversation service and
 * decrypted through the repository. Each load picks a request from the key type: the initial key
 * fetches the media around a message id, append and prepend keys fetch up to 20 items on either
 * side of a message id. The isReverseMode flag swaps which side append and prepend fetch and
 * reverses the order of returned items. Neighbour keys are taken from the decrypted page itself.
 */
package com.jalroro.kakaowork.data.repository

import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.jalroro.kakaowork.data.source.remote.model.MediaDto
import com.jalroro.kakaowork.data.source.remote.model.account.AccountId
import com.jalroro.kakaowork.domain.repository.MediaPagingKey
import okhttp3.internal.toImmutableList

internal class ConversationMediaContentsPagingSource(
    private val convoId: Long,
    private val repository: ConvoContentRepositoryImpl,
    private val accountId: AccountId,
    private val isReverseMode: Boolean,
) : PagingSource<MediaPagingKey, MediaDto>() {
    /**
     * Returning null makes a refresh start again from the Pager's initial key.
     */
    override fun getRefreshKey(state: PagingState<MediaPagingKey, MediaDto>): MediaPagingKey? = null

    override suspend fun load(params: LoadParams<MediaPagingKey>): LoadResult<MediaPagingKey, MediaDto> {
        // The secret lookup is wrapped as a suspend lambda and handed to every decrypt call; it is
        // not invoked in this method.
        val loadFunc = suspend { repository.secretGarden.getConvoSecret(accountId, convoId) }
        val loadKey = params.key
        // A service is built for the account on every load.
        val conversationService = repository.conversationServiceFactory.create(accountId)
        // A null key is rejected, so the Pager must be given a non-null initial key.
        if (loadKey == null) throw IllegalStateException()

        return if (isReverseMode) {
            val response = when (loadKey) {
                is MediaPagingKey.InitialKey -> {
                    conversationService.getMediaInfo(
                        convoId = convoId,
                        messageId = loadKey.messageId,
                        offset = 1,
                        type = "all"
                    )
                }

                is MediaPagingKey.AppendKey -> {
                    conversationService.getMediaContents(convoId = convoId, limit = 20, idGt = loadKey.messageId)
                }

                is MediaPagingKey.PrependKey -> {
                    conversationService.getMediaContents(convoId = convoId, limit = 20, idLt = loadKey.messageId)
                }
            }
            // Results are shown oldest first in reverse mode
            val data = response.media.toImmutableList().reversed().map { repository.decrypt(it, loadFunc) }
            // Prev key is the first item older than the load key and next key the last newer one;
            // e.g. key 100 and ids [90, 95, 105, 110] give PrependKey(90) and AppendKey(110).
            // Without a match the key is null, which ends paging in that direction.
            val prev = data
                .firstOrNull { it.messageId < loadKey.messageId }
                ?.let { MediaPagingKey.PrependKey(msgId = it.messageId) }
            val next = data
                .lastOrNull { it.messageId > loadKey.messageId }
                ?.let { MediaPagingKey.AppendKey(msgId = it.messageId) }
            LoadResult.Page(data = data, prevKey = prev, nextKey = next)
        } else {
            // Here append fetches older ids and prepend newer ones, and the response order is
            // kept.
            val response = when (loadKey) {
                is MediaPagingKey.InitialKey -> {
                    conversationService.getMediaInfo(
                        convoId = convoId,
                        messageId = loadKey.messageId,
                        offset = 1,
                        type = "all"
                    )
                }

                is MediaPagingKey.AppendKey -> {
                    conversationService.getMediaContents(convoId = convoId, limit = 20, idLt = loadKey.messageId)
                }

                is MediaPagingKey.PrependKey -> {
                    conversationService.getMediaContents(convoId = convoId, limit = 20, idGt = loadKey.messageId)
                }
            }
            val data = response.media.map { repository.decrypt(it, loadFunc) }
            // E.g. key 100 and ids [110, 105, 95, 90] give PrependKey(110) and AppendKey(90).
            val prev = data
                .firstOrNull { it.messageId > loadKey.messageId }
                ?.let { MediaPagingKey.PrependKey(msgId = it.messageId) }
            val next = data
                .lastOrNull { it.messageId < loadKey.messageId }
                ?.let { MediaPagingKey.AppendKey(msgId = it.messageId) }
            LoadResult.Page(data = data, prevKey = prev, nextKey = next)
        }
    }
}
