/*
 * Pages a fixed list of conversation ids ten at a time and fetches each conversation through the
 * repository, one after another. Page keys start at 1. There is never a previous page or a refresh
 * key.
 */
package com.jalroro.kakaowork.data.repository

import androidx.paging.PagingSource
import androidx.paging.PagingState
import kotlin.coroutines.cancellation.CancellationException
import com.jalroro.kakaowork.data.source.remote.model.account.AccountId
import com.jalroro.kakaowork.data.source.remote.model.conversation.Conversation

class DuplicatedConversationPagingSource(
    private val convoIds: List<Long>,
    private val repository: ConversationRepositoryImpl,
    private val accountId: AccountId
) : PagingSource<Int, Conversation>() {

    override fun getRefreshKey(state: PagingState<Int, Conversation>): Int? {
        return null
    }

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, Conversation> {
        val page: Int = params.key ?: 1
        return try {
            // Page 3 of 25 ids reads indices 20 until 25, because the end is clamped to the list
            // size.
            val subject = convoIds.subList((page - 1) * 10, (page * 10).coerceAtMost(convoIds.size))
            val subList = subject.map {
                repository.getConversation(accountId, it)
            }
            LoadResult.Page(subList, null, if (page * 10 < convoIds.size) page + 1 else null)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            LoadResult.Error(e)
        }
    }

}
