/*
 * Implements the search repository by turning account-scoped responses from the search, suggest
 * and workboard services into domain lists, compound suggestions, result counts and Paging
 * sources. Each call first gets a service for the given AccountId from the matching factory, then
 * reshapes the response, using format to map raw search objects to SearchItem types. Workboard
 * posts and boards are added only when getWorkboardTabType, reading the stored space property,
 * returns WORKBOARD. Errors from those workboard calls become empty results. The paging sources
 * pass the server cursor string on as the next key, and searchBoards puts a BOARD: or POST: prefix
 * on its keys so one source can page through boards and then posts.
 */
package com.jalroro.kakaowork.data.repository

import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.jalroro.kakaowork.data.di.ServiceFactory
import com.jalroro.kakaowork.data.source.local.database.dao.SpacePropertyDao
import com.jalroro.kakaowork.data.source.remote.model.AttachmentDto
import com.jalroro.kakaowork.data.source.remote.model.DepartmentDto
import com.jalroro.kakaowork.data.source.remote.model.DeleteKeywordReq
import com.jalroro.kakaowork.data.source.remote.model.SearchItemConvoDto
import com.jalroro.kakaowork.data.source.remote.model.SearchItemMessageDto
import com.jalroro.kakaowork.data.source.remote.model.SearchItemUserDto
import com.jalroro.kakaowork.data.source.remote.model.SearchObjDto
import com.jalroro.kakaowork.data.source.remote.model.account.AccountId
import com.jalroro.kakaowork.data.source.remote.model.conversation.Conversation
import com.jalroro.kakaowork.data.source.remote.model.search.Attachment
import com.jalroro.kakaowork.data.source.remote.model.search.CompoundSuggest
import com.jalroro.kakaowork.data.source.remote.model.search.ConversationForFilterDto
import com.jalroro.kakaowork.data.source.remote.model.search.ConversationGroupCount
import com.jalroro.kakaowork.data.source.remote.model.search.HighlightDto
import com.jalroro.kakaowork.data.source.remote.model.search.MessageForSearch
import com.jalroro.kakaowork.data.source.remote.model.search.SearchItem
import com.jalroro.kakaowork.data.source.remote.model.search.SearchItemEntry
import com.jalroro.kakaowork.data.source.remote.model.search.SearchScope
import com.jalroro.kakaowork.data.source.remote.model.search.SuggestConvoDto
import com.jalroro.kakaowork.data.source.remote.model.search.SuggestMemberItemDto
import com.jalroro.kakaowork.data.source.remote.model.search.UserForFilterDto
import com.jalroro.kakaowork.data.source.remote.model.search.UserGroupCount
import com.jalroro.kakaowork.data.source.remote.model.space.Department
import com.jalroro.kakaowork.data.source.remote.model.user.User
import com.jalroro.kakaowork.data.source.remote.model.workboard.BoardSuggestDto
import com.jalroro.kakaowork.data.source.remote.model.workboard.WorkboardTabType
import com.jalroro.kakaowork.data.source.remote.service.SearchService
import com.jalroro.kakaowork.data.source.remote.service.SuggestService
import com.jalroro.kakaowork.data.source.remote.service.WorkboardService
import com.jalroro.kakaowork.domain.repository.SearchRepository
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import kotlin.coroutines.cancellation.CancellationException

/**
 * The three service factories are asked for a new service on each call or paging source. The DAO
 * only supplies the space property that decides whether workboard data is fetched, and userCache
 * is read only by getSuggestCompound.
 */
class SearchRepositoryImpl internal constructor(
    private val suggestServiceFactory: ServiceFactory<SuggestService>,
    private val searchServiceFactory: ServiceFactory<SearchService>,
    private val workboardServiceFactory: ServiceFactory<WorkboardService>,
    private val spacePropertyDao: SpacePropertyDao,
    private val userCache: UserCache
) : SearchRepository {

    companion object {
        /**
         * JvmStatic lets Java code call this as a static method. Each SearchObjDto is mapped by
         * the runtime type of its item. Types not listed map to null and are dropped, so the
         * result can be shorter than the input while keeping its order. For example, [user,
         * unknown, message] gives [User, MessageForSearch].
         */
        @JvmStatic
        fun format(list: List<SearchObjDto>): ArrayList<SearchItem> {
            return ArrayList<SearchItem>().apply {
                list.forEach { objDto ->
                    val searchItem: SearchItem? = when (val item = objDto.item) {
                        is SearchItemUserDto -> User.from(item)
                        is DepartmentDto -> Department.from(item)
                        is AttachmentDto -> Attachment.from(item)
                        is SearchItemMessageDto -> MessageForSearch.from(item)
                        is SearchItemConvoDto -> Conversation.from(item)
                        else -> null
                    }
                    // Only non-null mappings are added, which is where unknown item types are
                    // skipped.
                    searchItem?.let(::add)
                }
            }
        }
    }

    /**
     * Turns epoch milliseconds into date-range filter strings. The 'Z' is a literal, so it is
     * correct only because the zone is set to UTC below. For example, Date(0) gives
     * "1970-01-01T00:00:00Z".
     */
    private val filterDateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US).apply {
        // Without this line the device's default zone would be used while the output still ended
        // in a literal Z.
        timeZone = TimeZone.getTimeZone("UTC")
    }

    override suspend fun deleteRecentKeyword(id: AccountId, keywords: List<String>) {
        // The whole keyword list is sent in one request wrapped in DeleteKeywordReq.
        searchServiceFactory.create(id).deleteRecentKeyword(DeleteKeywordReq(keywords))
    }

    override suspend fun getFilterCandidateConversations(
        id: AccountId,
        query: String?,
        scope: SearchScope
    ): List<ConversationForFilterDto> {
        // The groupCount string is passed as given. Only the group counts of the response are used
        // here, not its items.
        val result = searchServiceFactory.create(id).search(
            scope.value,
            query,
            groupCount = "conversation_id@30"
        )
        // Takes the first ConversationGroupCount in groupCounts. If there is none, or its counts
        // are null, the result is an empty list.
        return result
            .groupCounts
            .filterIsInstance<ConversationGroupCount>()
            .firstOrNull()
            ?.counts ?: emptyList()
    }

    override suspend fun getFilterCandidateUsers(
        id: AccountId,
        query: String?,
        scope: SearchScope
    ): List<UserForFilterDto> {
        // Works like the conversation version, but with the user_id group key and UserGroupCount
        // entries.
        return searchServiceFactory.create(id)
            .search(scope.value, query, groupCount = "user_id@30")
            .groupCounts
            .filterIsInstance<UserGroupCount>()
            .firstOrNull()
            ?.counts ?: emptyList()
    }

    override suspend fun getRecentKeyword(id: AccountId): List<String> {
        // Returns the server's keyword list as is.
        return searchServiceFactory.create(id).getRecentKeywords().keywords
    }

    override suspend fun getSuggestBoard(id: AccountId, query: String?): List<BoardSuggestDto> {
        // The second argument of getBoardSuggest is always null here.
        return workboardServiceFactory.create(id).getBoardSuggest(query, null).data
    }

    override suspend fun getSuggestBots(
        id: AccountId,
        query: String?,
        targetId: Long?
    ): List<SuggestMemberItemDto> {
        // Each suggestion is wrapped, so this unwraps it and keeps only SuggestMemberItemDto
        // values. Other kinds are dropped. 30 is the second argument.
        return suggestServiceFactory.create(id)
            .getBotsSuggestion(query, 30, convoId = targetId)
            .items.map { it.item }
            .filterIsInstance<SuggestMemberItemDto>()
    }

    override suspend fun getSuggestCompound(id: AccountId, query: String?): CompoundSuggest {
        // The account's own id value is used as the user id to look up the current user, only to
        // learn its spaceId for the workboard check.
        val user = userCache.getUser(id, id.value)
        val spaceId = user.spaceId
        // The compound request is made before the tab type is checked, so its failure ends the
        // call no matter what the space settings are.
        return suggestServiceFactory.create(id).getCompoundSuggest(query, 10).run {
            val wbTabType = getWorkboardTabType(spaceId)
            val workboardItems = if (wbTabType == WorkboardTabType.WORKBOARD) {
                // Board suggestions are fetched only for WORKBOARD spaces. Any failure becomes an
                // empty list, so the member and conversation suggestions are still returned.
                runCatching { workboardServiceFactory.create(id).getBoardSuggest(query, null).data }
                    .getOrElse { emptyList() }
            } else emptyList()

            // Groups the unwrapped items by collection name. If two collections share a name, the
            // later one wins, as associate does.
            collections.associate { collection ->
                collection.name to collection.items.map { item -> item.item }
            }.let {
                // getValue throws NoSuchElementException if the response has no "members" or
                // "conversations" collection. Items of other types inside those collections are
                // filtered out.
                CompoundSuggest(
                    members = it.getValue("members").filterIsInstance<SuggestMemberItemDto>(),
                    conversations = it.getValue("conversations").filterIsInstance<SuggestConvoDto>(),
                    boards = workboardItems
                )
            }
        }
    }

    override suspend fun getSuggestConversations(
        id: AccountId,
        query: String?
    ): List<SuggestConvoDto> {
        // Keeps only the SuggestConvoDto items, using the same unwrapping as the member
        // suggestions.
        return suggestServiceFactory.create(id).getConvoSuggestion(query, 30).items
            .map { it.item }
            .filterIsInstance<SuggestConvoDto>()
    }

    override suspend fun getSuggestMembers(
        id: AccountId,
        query: String?,
        targetId: Long?
    ): List<SuggestMemberItemDto> {
        // Same as getSuggestBots, but calls the user suggestion endpoint.
        return suggestServiceFactory.create(id)
            .getUserSuggestion(query, 30, convoId = targetId)
            .items.map { it.item }
            .filterIsInstance<SuggestMemberItemDto>()
    }

    /**
     * The order of the checks matters. A missing property or a disabled workboard gives NONE. A
     * non-blank workboardUrl gives AGIT. Only an enabled space with a null or blank URL gives
     * WORKBOARD. For example, enableWorkboard true with workboardUrl "" gives WORKBOARD.
     */
    private suspend fun getWorkboardTabType(spaceId: Long): WorkboardTabType {
        val spaceProperty = spacePropertyDao.getSpaceProperty(spaceId)
        return when {
            spaceProperty == null -> WorkboardTabType.NONE
            !spaceProperty.enableWorkboard -> WorkboardTabType.NONE
            spaceProperty.workboardUrl.isNullOrBlank().not() -> WorkboardTabType.AGIT
            else -> WorkboardTabType.WORKBOARD
        }
    }

    override suspend fun searchAll(
        id: AccountId,
        spaceId: Long,
        query: String?
    ): List<Pair<String, List<SearchItemEntry>>> {
        // A failure of the main search is not caught and ends the whole call, unlike the workboard
        // calls below.
        val searchRespDto = searchServiceFactory.create(id).searchForAll(query)
        val wbTabType = getWorkboardTabType(spaceId)

        // At most 3 posts are asked for, and only in WORKBOARD spaces. A failure gives an empty
        // list.
        val posts = if (wbTabType == WorkboardTabType.WORKBOARD) {
            runCatching {
                workboardServiceFactory.create(id)
                    .searchPosts(query = query, limit = 3).data.contents
            }.getOrElse { emptyList() }
        } else emptyList()

        // Boards follow the same rule as posts: a limit of 3, only in WORKBOARD spaces, and an
        // empty list on failure.
        val boards = if (wbTabType == WorkboardTabType.WORKBOARD) {
            runCatching {
                workboardServiceFactory.create(id)
                    .searchBoards(query = query, limit = 3).data.contents
            }.getOrElse { emptyList() }
        } else emptyList()

        // Each server collection becomes a (collectionType, entries) pair, in server order. Every
        // entry in a collection shares that collection's count and highlights. Because format can
        // drop items, the entries can be fewer than the count. The "post" and "board" pairs are
        // always added at the end, even when they are empty. Their entries have count 0 and a
        // highlight built from the query, which is "" when the query is null.
        return searchRespDto.collections.map {
            it.collectionType to format(it.items).map { item ->
                SearchItemEntry(
                    item = item,
                    count = it.count,
                    highlightDtos = it.highlights
                )
            }
        }.plus(
            "post" to posts.map { item ->
                SearchItemEntry(
                    item = item,
                    count = 0,
                    highlightDtos = listOf(HighlightDto.create(query.orEmpty()))
                )
            }
        ).plus(
            "board" to boards.map { board ->
                SearchItemEntry(
                    item = board,
                    count = 0,
                    highlightDtos = listOf(HighlightDto.create(query.orEmpty()))
                )
            }
        )
    }

    /**
     * 키워드 검색 시 검색 결과 갯수를 반환하는 함수
     * */
    override suspend fun searchBoardItemCount(
        id: AccountId,
        query: String?,
        userId: Long?,
        boardId: Long?,
        includeComment: Boolean?,
        sortOrder: String?
    ): Int {
        // One service instance is used for both the board and the post requests.
        val workboardService = workboardServiceFactory.create(id)
        // Any non-default filter counts posts only: a userId or boardId is set, includeComment is
        // not true, or sortOrder is not "relevant". For example, null ids, includeComment=true and
        // "relevant" with 4 boards and 10 posts give 14. If includeComment is null, only the 10
        // posts are counted. A null totalCount counts as 0.
        return if (userId != null || boardId != null || includeComment != true || sortOrder != "relevant") {
            (workboardService.searchPosts(
                query = query,
                userId = userId,
                boardId = boardId,
                includeComment = includeComment,
                sortOrder = sortOrder
            ).data.totalCount ?: 0L).toInt()
        } else {
            // 기본 검색 조건이면 게시판과 게시글 결과 수를 합산
            (workboardService.searchBoards(query = query).data.totalCount ?: 0L).toInt() +
                    (workboardService.searchPosts(
                        query = query,
                        userId = userId,
                        boardId = boardId,
                        includeComment = includeComment,
                        sortOrder = sortOrder
                    ).data.totalCount ?: 0L).toInt()
        }
    }

    /**
     * Pages boards first and then posts in one source, with the phase kept in the key. A null key
     * or "BOARD:<cursor>" loads boards, and "POST:<cursor>" loads posts. Boards are searched by
     * the query only, while posts also use the user, board, comment and sort filters.
     */
    override fun searchBoards(
        accountId: AccountId,
        query: String,
        userId: Long?,
        boardId: Long?,
        includeComment: Boolean?,
        sortOrder: String?
    ): PagingSource<String, SearchItemEntry> {
        // Created once and captured by the returned source, so every load of this source uses the
        // same service.
        val workboardService = workboardServiceFactory.create(accountId)

        return object : PagingSource<String, SearchItemEntry>() {
            private val BOARD_PREFIX = "BOARD:"
            private val POST_PREFIX = "POST:"

            // A null refresh key means a refresh starts again from the first board page.
            override fun getRefreshKey(state: PagingState<String, SearchItemEntry>): String? = null

            override suspend fun load(params: LoadParams<String>): LoadResult<String, SearchItemEntry> {
                val currentKey = params.key

                // 1. 현재 키가 null이거나 BOARD 키인 경우 (Board 로딩)
                if (currentKey == null || currentKey.startsWith(BOARD_PREFIX)) {
                    return runCatching {
                        // A null key gives a null cursor, which asks for the first board page.
                        val boardCursor = currentKey?.removePrefix(BOARD_PREFIX)

                        val response = workboardService.searchBoards(
                            query = query,
                            cursor = boardCursor
                        ).data

                        // Every entry on a page carries that page's totalCount, or 0 when it is
                        // null. The highlight is built from the query alone.
                        val dataItems = response.contents.map { data ->
                            SearchItemEntry(
                                item = data,
                                count = response.totalCount?.toInt() ?: 0,
                                highlightDtos = listOf(HighlightDto.create(query.orEmpty()))
                            )
                        }

                        // 게시판 다음 커서가 있으면 'BOARD:키', 없으면(끝나면) 'POST:'
                        val nextKey = if (response.cursor != null) "$BOARD_PREFIX${response.cursor}" else POST_PREFIX

                        // prevKey is always null, so this source pages forward only.
                        LoadResult.Page(
                            data = dataItems,
                            prevKey = null,
                            nextKey = nextKey
                        )
                    }.getOrElse {
                        // 에러 발생 시 게시판은 포기하고 게시글로 넘어감
                        LoadResult.Page(emptyList(), null, POST_PREFIX)
                    }
                }

                // 2. 키가 POST인 경우 (Post 로딩)
                else {
                    // A failure while loading posts is passed to Paging as an error result, and
                    // cancellation is rethrown.
                    return runCatching {
                        // The bare "POST:" key becomes a null cursor, which asks for the first
                        // post page. For example, "POST:abc" becomes "abc".
                        val postCursor = currentKey.removePrefix(POST_PREFIX).ifBlank { null }

                        // Only the post request uses the userId, boardId, includeComment and
                        // sortOrder filters.
                        val response = workboardService.searchPosts(
                            query = query,
                            userId = userId,
                            boardId = boardId,
                            includeComment = includeComment,
                            sortOrder = sortOrder,
                            cursor = postCursor
                        ).data

                        // Entries are built the same way as board entries: the page totalCount and
                        // a highlight from the query.
                        val dataItems = response.contents.map { data ->
                            SearchItemEntry(
                                item = data,
                                count = response.totalCount?.toInt() ?: 0,
                                highlightDtos = listOf(HighlightDto.create(query.orEmpty()))
                            )
                        }

                        // 게시글 다음 커서가 있으면 'POST:키', 없으면 끝(null)
                        val nextKey = if (response.cursor != null) "$POST_PREFIX${response.cursor}" else null

                        // A null nextKey after the last post page tells Paging that no more pages
                        // follow.
                        LoadResult.Page(
                            data = dataItems,
                            prevKey = null,
                            nextKey = nextKey
                        )
                    }.getOrElse {
                        // 에러 발생 시 Paging에 에러 전달
                        if (it is CancellationException) throw it
                        // Any other failure is returned as an error page, which is how post errors
                        // differ from board errors.
                        LoadResult.Error<String, SearchItemEntry>(it)
                    }
                }
            }
        }
    }

    override fun searchConvos(
        spaceId: Long,
        accountId: AccountId,
        query: String
    ): PagingSource<String, SearchItemEntry> {
        // Conversation search uses the CONVO scope and sets no filters.
        return searchScopePagingSource(
            id = accountId,
            spaceId = spaceId,
            query = query,
            scope = SearchScope.CONVO
        )
    }

    override fun searchFiles(
        accountId: AccountId,
        spaceId: Long,
        query: String,
        filterUserIds: List<Long>?,
        filterConvoIds: List<Long>?,
        dateRange: LongRange?
    ): PagingSource<String, SearchItemEntry> {
        // The user, conversation and date filters are passed on unchanged for the FILE scope.
        return searchScopePagingSource(
            id = accountId,
            spaceId = spaceId,
            query = query,
            scope = SearchScope.FILE,
            filterUserIds = filterUserIds,
            filterConvoIds = filterConvoIds,
            dateRange = dateRange
        )
    }

    override fun searchMessages(
        accountId: AccountId,
        spaceId: Long,
        query: String,
        filterUserIds: List<Long>?,
        filterConvoIds: List<Long>?,
        dateRange: LongRange?
    ): PagingSource<String, SearchItemEntry> {
        // Same as searchFiles, but with the MESSAGE scope.
        return searchScopePagingSource(
            id = accountId,
            spaceId = spaceId,
            query = query,
            scope = SearchScope.MESSAGE,
            filterUserIds = filterUserIds,
            filterConvoIds = filterConvoIds,
            dateRange = dateRange
        )
    }

    override fun searchUsers(
        accountId: AccountId,
        spaceId: Long,
        query: String,
        mySpaceOnly: Boolean?,
        action: (List<User>) -> Unit
    ): PagingSource<String, SearchItemEntry> {
        // action gets the User items of each loaded page, and mySpaceOnly limits the search to
        // spaceId.
        return searchScopePagingSource(
            id = accountId,
            spaceId = spaceId,
            query = query,
            scope = SearchScope.USER,
            mySpaceOnly = mySpaceOnly,
            action = action
        )
    }

    /**
     * The filter strings are rebuilt on every load from the captured arguments. The default action
     * is a no-op, so only searchUsers gets callbacks.
     */
    private fun searchScopePagingSource(
        id: AccountId,
        spaceId: Long,
        query: String,
        scope: SearchScope,
        filterUserIds: List<Long>? = null,
        filterConvoIds: List<Long>? = null,
        dateRange: LongRange? = null,
        mySpaceOnly: Boolean? = null,
        action: (List<User>) -> Unit = {}
    ) = object : PagingSource<String, SearchItemEntry>() {
        // Returning null means a refresh reloads from the first page.
        override fun getRefreshKey(state: PagingState<String, SearchItemEntry>): String? {
            return null
        }

        override suspend fun load(params: LoadParams<String>): LoadResult<String, SearchItemEntry> {
            val key = params.key
            // joinToString uses its default ", " separator, so [1, 2] becomes "1, 2". A null
            // filter list stays null.
            val convoIds = filterConvoIds?.joinToString { it.toString() }
            val userIds = filterUserIds?.joinToString { it.toString() }
            // LongRange.EMPTY counts as no date filter. Otherwise both ends are formatted in UTC.
            // For example, 0..86_400_000 gives "1970-01-01T00:00:00Z" to "1970-01-02T00:00:00Z".
            val range = (dateRange?.takeIf { it != LongRange.EMPTY })
                ?.let { Pair(filterDateFormat.format(Date(it.first)), filterDateFormat.format(Date(it.last))) }
            // With no range, both from and to are null.
            val createdAtClause = Pair(range?.first, range?.second)
            // The space filter is sent only when mySpaceOnly is true. Both false and null send no
            // space filter.
            val scopeSpaceId = if (mySpaceOnly == true) spaceId.toString() else null
            // A null key asks for the first page. Exceptions from this request are not caught
            // inside load.
            val searchRespDto = searchServiceFactory.create(id).search(
                scope = scope.value,
                query = query,
                cursor = key,
                convoIds = convoIds,
                userIds = userIds,
                from = createdAtClause.first,
                to = createdAtClause.second,
                spaceIds = scopeSpaceId
            )
            // Items of unknown type are dropped by format. Every entry shares the response's count
            // and highlights.
            val items = format(searchRespDto.items).map { item ->
                SearchItemEntry(
                    item = item,
                    count = searchRespDto.count,
                    highlightDtos = searchRespDto.highlights
                )
            }
            // Called after each successful load with only the User items of that page. For scopes
            // that return no users this list is empty.
            action(items.map { it.item }.filterIsInstance<User>())
            // The server cursor becomes the next key, and a null cursor ends paging.
            return LoadResult.Page(
                data = items,
                prevKey = null,
                nextKey = searchRespDto.cursor
            )
        }
    }
}
