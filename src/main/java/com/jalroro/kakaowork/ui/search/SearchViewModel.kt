/*
 * Drives a search screen from a single query flow. Callers push a SearchQuery into the state flow,
 * and the collector started in init turns it into a SearchUiState posted to LiveData. A Suggest
 * query is debounced and fetched through a repository endpoint chosen by the configured section
 * order, then flattened into sections that each have a header followed by items. A Search query is
 * passed through as a keyword, and Empty loads recent keywords. The delete methods update the
 * recent-keyword list only after the repository call succeeds, building the new list from the
 * state last posted.
 */
package com.jalroro.kakaowork.ui.search

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.jalroro.kakaowork.common.util.requireNotNull
import com.jalroro.kakaowork.data.source.remote.model.conversation.Conversation
import com.jalroro.kakaowork.data.source.remote.model.search.SearchItem
import com.jalroro.kakaowork.data.source.remote.model.search.SuggestDepartmentDto
import com.jalroro.kakaowork.data.source.remote.model.search.SuggestUserDto
import com.jalroro.kakaowork.data.source.remote.model.space.Department
import com.jalroro.kakaowork.data.source.remote.model.user.User
import com.jalroro.kakaowork.data.source.remote.model.workboard.BoardSuggestDto
import com.jalroro.kakaowork.domain.repository.AccountRepository
import com.jalroro.kakaowork.domain.repository.SearchRepository
import com.jalroro.kakaowork.domain.repository.WorkboardRepository
import com.jalroro.kakaowork.extension.error.handleNeroError
import com.jalroro.kakaowork.ui.search.item.SearchEntryPointType
import com.jalroro.kakaowork.ui.search.item.SearchHeaderItem
import com.jalroro.kakaowork.ui.search.item.SearchResultItem
import com.jalroro.kakaowork.ui.search.item.SuggestBoardItem
import com.jalroro.kakaowork.ui.search.item.toSearchItem
import com.jalroro.kakaowork.ui.search.result.SearchResultType
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.launch

class SearchViewModel(
    private val context: Context,
    private val searchRepository: SearchRepository,
    val workboardRepository: WorkboardRepository,
    accountRepository: AccountRepository,
    savedStateHandle: SavedStateHandle
) : ViewModel() {
    /**
     * Captured once at construction, so every repository call in this class uses this account id.
     */
    val foregroundAccountId = requireNotNull(accountRepository.getForegroundAccountId())
    /**
     * Decides which suggestion endpoint getSuggestion calls and the order of sections in the
     * suggestion list. It falls back to SearchActivity.defaultOrder when no order was saved.
     */
    private val orders =
        savedStateHandle.get<List<SuggestionOrder>>("key_suggestion_order") ?: SearchActivity.defaultOrder
    /**
     * When false, Empty queries are ignored instead of loading recent keywords, so the state
     * already posted stays on screen.
     */
    private val showRecentKeyword =
        savedStateHandle.get<Boolean>("key_show_recent_keyword") ?: true
    val entryPoint = savedStateHandle.get<SearchEntryPointType>("key_entry_point")
        ?: SearchEntryPointType.TAB_CHAT

    /**
     * Starts as Empty, so once the collector in init runs, recent keywords load at once unless
     * showRecentKeyword is false.
     */
    val _searchQuery = MutableStateFlow<SearchQuery>(SearchQuery.Empty)
    val searchQuery: StateFlow<SearchQuery> = _searchQuery

    private val _searchUiState: MutableLiveData<SearchUiState> = MutableLiveData()
    /**
     * Exposes the same instance as _searchUiState, so value here reflects whatever the collector
     * and delete methods last posted.
     */
    val searchUiState: MutableLiveData<SearchUiState> = _searchUiState

    // Pair: 선택된 결과별 타입/대화탭 출발
    val _tab = MutableLiveData<Pair<SearchResultType, Boolean>>()

    /** 탭에서 검색했을 경우 true */
    val _fromConvoList = MutableLiveData(entryPoint == SearchEntryPointType.TAB_CHAT)

    /* 자동완성 item 개수 */
    var suggestConvoSize = 0
    /**
     * Both counts come from the suggestion lists before sections are built. They are reset on
     * every Suggest query, to 0 when the fetch fails.
     */
    var suggestMemberSize = 0

    init {
        // debounce waits 300 ms only for Suggest queries, so typing does not send a request per
        // keystroke, while Search and Empty pass with no delay. distinctUntilChanged drops a query
        // equal to the previous one by data class equality, and collectLatest cancels an
        // unfinished suggestion fetch when a newer query arrives.
        viewModelScope.launch {
            searchQuery
                .debounce {
                    if (it is SearchQuery.Suggest) 300L else 0L
                }
                .distinctUntilChanged()
                .collectLatest { query ->
                    if (query is SearchQuery.Empty && !showRecentKeyword) return@collectLatest

                    when (query) {
                        is SearchQuery.Suggest -> {
                            val suggestion = getSuggestion(query = query.keyword)

                            suggestConvoSize = suggestion.convos.size
                            suggestMemberSize = suggestion.users.size

                            // 정렬 순서대로 비어있지 않은 섹션마다 헤더와 항목을 묶는다.
                            val items = orders
                                .map {
                                    // Pairing each order entry with its items keeps the sections
                                    // in the exact order of orders. Board suggestions are capped
                                    // at three.
                                    it to when (it) {
                                        SuggestionOrder.USER -> suggestion.users.map { user ->
                                            user.toSearchItem()
                                        }

                                        SuggestionOrder.CONVO -> suggestion.convos.map { convo ->
                                            convo.toSearchItem()
                                        }

                                        SuggestionOrder.BOARD -> suggestion.boards.take(3).map { board ->
                                            SuggestBoardItem(board)
                                        }
                                    }
                                }
                                .filter { it.second.isNotEmpty() }
                                .let { list ->
                                    buildList {
                                        // Only sections after the first get the ON_SUGGEST
                                        // divider. Example: orders USER, CONVO, BOARD with 0
                                        // users, 2 conversations and 5 boards yield 7 rows. These
                                        // are a CONVO header without a divider, 2 conversations, a
                                        // BOARD header with a divider, and 3 boards.
                                        list.forEachIndexed { i, (category, items) ->
                                            val section = listOf(
                                                SearchHeaderItem(
                                                    text = context.getString(category.titleRes),
                                                    divider = if (i != 0) {
                                                        SearchHeaderItem.Divider.ON_SUGGEST
                                                    } else {
                                                        null
                                                    }
                                                )
                                            ) + items
                                            addAll(section)
                                        }
                                    }
                                }

                            _searchUiState.postValue(SearchUiState.Suggest(items = items))
                        }

                        is SearchQuery.Search -> {
                            _searchUiState.postValue(SearchUiState.Search(keyword = query.keyword))
                        }

                        else -> {
                            // A failed load goes to handleNeroError and is shown as an empty
                            // recent-keyword list instead of keeping the previous state.
                            val items = try {
                                searchRepository.getRecentKeyword(foregroundAccountId)
                            } catch (e: Throwable) {
                                handleNeroError(e)
                                emptyList()
                            }

                            _searchUiState.postValue(SearchUiState.RecentKeywords(items = items))
                        }
                    }
                }
        }
    }

    /**
     * Holds the suggestion lists already converted for display, except boards, which stay as DTOs
     * and are wrapped when rows are built. Each list defaults to empty so a single-endpoint result
     * can omit the others.
     */
    data class Suggestion(
        val users: List<SearchItem> = emptyList(),
        val convos: List<SearchItem> = emptyList(),
        val boards: List<BoardSuggestDto> = emptyList()
    )

    private suspend fun getSuggestion(query: String): Suggestion {
        return try {
            val containsMember = SuggestionOrder.USER in orders
            val containsConvo = SuggestionOrder.CONVO in orders

            // With more than one section, the compound endpoint returns members, conversations and
            // boards in one call. A single USER or CONVO order uses its own endpoint, and any
            // other single order or an empty order list yields no suggestions.
            if (orders.size > 1) {
                val suggestion =
                    searchRepository.getSuggestCompound(
                        accountId = foregroundAccountId,
                        query = query
                    )
                Suggestion(
                    users = suggestion.members.mapNotNull { item ->
                        when (item) {
                            is SuggestUserDto -> User.from(item)
                            is SuggestDepartmentDto -> Department.from(item)
                            else -> null
                        }
                    },
                    convos = suggestion.conversations.map { Conversation.from(it) },
                    boards = suggestion.boards
                )
            } else if (containsMember) {
                val members = searchRepository.getSuggestMembers(
                    accountId = foregroundAccountId,
                    query = query,
                    conversationId = null
                )

                Suggestion(
                    users = members.mapNotNull { item ->
                        when (item) {
                            is SuggestUserDto -> User.from(item)
                            is SuggestDepartmentDto -> Department.from(item)
                            else -> null
                        }
                    }
                )
            } else if (containsConvo) {
                val convos = searchRepository.getSuggestConversations(
                    accountId = foregroundAccountId,
                    query = query
                )
                Suggestion(convos = convos.map { Conversation.from(it) })
            } else {
                Suggestion()
            }
        } catch (e: Throwable) {
            Suggestion()
        }
    }

    fun deleteAllRecentKeyword() {
        viewModelScope.launch {
            try {
                // The list is cleared on screen only after this call returns without throwing. On
                // failure, the error is handled and the current list is kept.
                searchRepository.deleteRecentKeyword(accountId = foregroundAccountId, emptyList())
            } catch (e: Throwable) {
                handleNeroError(e)
                return@launch
            }
            _searchUiState.postValue(SearchUiState.RecentKeywords(items = emptyList()))
        }
    }

    fun deleteRecentKeyword(keyword: String) {
        viewModelScope.launch {
            val accountId = foregroundAccountId
            try {
                searchRepository.deleteRecentKeyword(accountId, listOf(keyword))
            } catch (e: Throwable) {
                handleNeroError(e)
                return@launch
            }

            // The remaining list is taken from the state currently held. If that state is not
            // RecentKeywords, an empty recent-keyword list is posted. Example: items a, b, a with
            // keyword a leave only b.
            val items =
                (searchUiState.value as? SearchUiState.RecentKeywords)?.items.orEmpty()
                    .filter { it != keyword }
            _searchUiState.postValue(SearchUiState.RecentKeywords(items = items))
        }
    }

    fun selectTab(tab: SearchResultType, fromConvo: Boolean) {
        // postValue lets this be called from any thread, and observers receive the pair on the
        // main thread.
        _tab.postValue(Pair(tab, fromConvo))
    }

    /**
     * Suggest is sent while typing and is debounced, Search commits a keyword, and Empty returns
     * to recent keywords.
     */
    sealed interface SearchQuery {
        data class Suggest(val keyword: String) : SearchQuery
        data class Search(val keyword: String) : SearchQuery
        object Empty : SearchQuery
    }

    /**
     * Each state matches one SearchQuery case. Suggest carries the flattened header and item rows,
     * RecentKeywords the stored keywords, and Search the committed keyword.
     */
    sealed class SearchUiState {
        data class Suggest(val items: List<SearchResultItem>) : SearchUiState()
        data class RecentKeywords(val items: List<String>) : SearchUiState()
        data class Search(val keyword: String) : SearchUiState()
    }
}
