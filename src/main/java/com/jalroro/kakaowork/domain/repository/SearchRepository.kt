/*
 * Declares search calls for an account. Suspend calls read and delete recent keywords, fetch
 * suggestions and filter candidates, and run a grouped search-all, while non-suspending factories
 * return PagingSources of SearchItemEntry pages keyed by String. Paging requires a fresh
 * PagingSource after each invalidation, so the factories belong in a Pager's source factory. Most
 * queries are a nullable String, but every paged search requires a non-null query.
 */
package com.jalroro.kakaowork.domain.repository

import androidx.paging.PagingSource
import com.jalroro.kakaowork.data.source.remote.model.account.AccountId
import com.jalroro.kakaowork.data.source.remote.model.search.CompoundSuggest
import com.jalroro.kakaowork.data.source.remote.model.search.ConversationForFilterDto
import com.jalroro.kakaowork.data.source.remote.model.search.SearchItemEntry
import com.jalroro.kakaowork.data.source.remote.model.search.SearchScope
import com.jalroro.kakaowork.data.source.remote.model.search.UserForFilterDto
import com.jalroro.kakaowork.data.source.remote.model.workboard.BoardSuggestDto
import kotlin.ranges.LongRange
import kotlin.Pair
import com.jalroro.kakaowork.data.source.remote.model.search.SuggestConvoDto
import com.jalroro.kakaowork.data.source.remote.model.search.SuggestMemberItemDto
import com.jalroro.kakaowork.data.source.remote.model.user.User

interface SearchRepository {
    suspend fun getRecentKeyword(accountId: AccountId): List<String>
    suspend fun deleteRecentKeyword(accountId: AccountId, keyword: List<String>)
    suspend fun getSuggestConversations(accountId: AccountId, query: String?): List<SuggestConvoDto>
    suspend fun getSuggestMembers(accountId: AccountId, query: String?, conversationId: Long?): List<SuggestMemberItemDto>
    suspend fun getSuggestBots(
        accountId: AccountId,
        query: String?,
        conversationId: Long?
    ): List<SuggestMemberItemDto>

    suspend fun getSuggestBoard(accountId: AccountId, query: String?): List<BoardSuggestDto>
    suspend fun getSuggestCompound(accountId: AccountId, query: String?): CompoundSuggest
    /**
     * Results come as an ordered list of String-labelled groups rather than a map, so order is
     * kept and the type allows repeated labels.
     */
    suspend fun searchAll(
        accountId: AccountId,
        conversationId: Long,
        query: String?
    ): List<Pair<String, List<SearchItemEntry>>>

    suspend fun getFilterCandidateUsers(
        accountId: AccountId,
        query: String?,
        scope: SearchScope
    ): List<UserForFilterDto>

    suspend fun getFilterCandidateConversations(
        accountId: AccountId,
        query: String?,
        scope: SearchScope
    ): List<ConversationForFilterDto>

    /**
     * The users, conversations and dates filters are each nullable; searchFiles takes the same
     * set.
     */
    fun searchMessages(
        accountId: AccountId,
        conversationId: Long,
        query: String,
        users: List<Long>?,
        conversations: List<Long>?,
        dates: LongRange?
    ): PagingSource<String, SearchItemEntry>

    fun searchFiles(
        accountId: AccountId,
        conversationId: Long,
        query: String,
        users: List<Long>?,
        conversations: List<Long>?,
        dates: LongRange?
    ): PagingSource<String, SearchItemEntry>

    /**
     * Besides returning a PagingSource, this takes a callback that receives User lists, so a
     * caller gets data by two routes.
     */
    fun searchUsers(
        accountId: AccountId,
        conversationId: Long,
        query: String,
        includeExternal: Boolean?,
        callback: (List<User>) -> Unit
    ): PagingSource<String, SearchItemEntry>

    /**
     * Here conversationId comes before accountId, the reverse of the other search calls.
     */
    fun searchConvos(
        conversationId: Long,
        accountId: AccountId,
        query: String
    ): PagingSource<String, SearchItemEntry>

    fun searchBoards(
        accountId: AccountId,
        query: String,
        channelUid: Long?,
        folderUid: Long?,
        tagged: Boolean?,
        status: String?
    ): PagingSource<String, SearchItemEntry>

    /**
     * Takes the same filters as searchBoards but with a nullable query, and returns only an Int
     * count.
     */
    suspend fun searchBoardItemCount(
        accountId: AccountId,
        query: String?,
        channelUid: Long?,
        folderUid: Long?,
        tagged: Boolean?,
        status: String?
    ): Int
}
