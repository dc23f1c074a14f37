/*
 * Turns the search text and filter options into a LiveData of paged result rows for one
 * search-result screen. When searchResultType is ALL, one repository call fetches every category;
 * the categories are then sorted, given headers, trimmed and sent as a single static page. Every
 * other type gets a Pager whose paging source comes from SearchPagingSourceFactory. Filter state
 * lives in _filter, and the companion helpers change it, posting only when the value actually
 * changes. For the BOARD type, init also keeps board suggestions inside the filter option. Results
 * appear only after a non-blank string is written to _queryStr.
 */
package com.jalroro.kakaowork.ui.search.result

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asFlow
import androidx.lifecycle.asLiveData
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.PagingSource
import androidx.paging.cachedIn
import androidx.paging.map
import com.jalroro.kakaowork.common.util.ignoreExceptionHandler
import com.jalroro.kakaowork.common.util.requireNotNull
import com.jalroro.kakaowork.data.source.remote.model.search.SearchItemEntry
import com.jalroro.kakaowork.data.source.remote.model.user.User
import com.jalroro.kakaowork.data.source.remote.model.workboard.BoardDto
import com.jalroro.kakaowork.data.source.remote.model.workboard.BoardSuggestDto
import com.jalroro.kakaowork.data.source.remote.model.workboard.PostDto
import com.jalroro.kakaowork.domain.repository.AccountRepository
import com.jalroro.kakaowork.domain.repository.SearchRepository
import com.jalroro.kakaowork.domain.repository.SpaceRepository
import com.jalroro.kakaowork.domain.repository.WorkStatusRepository
import com.jalroro.kakaowork.domain.usecase.user.GetProfileWorkStatusTypeUseCase
import com.jalroro.kakaowork.ui.search.item.FilterOption
import com.jalroro.kakaowork.domain.model.search.FilterPick
import com.jalroro.kakaowork.ui.search.item.SearchAttachmentItem
import com.jalroro.kakaowork.ui.search.item.SearchBoardItem
import com.jalroro.kakaowork.ui.search.item.SearchFilterItem
import com.jalroro.kakaowork.ui.search.item.SearchHeaderItem
import com.jalroro.kakaowork.ui.search.item.SearchMessageItem
import com.jalroro.kakaowork.ui.search.item.SearchMoreItem
import com.jalroro.kakaowork.ui.search.item.SearchPostItem
import com.jalroro.kakaowork.ui.search.item.SearchResultItem
import com.jalroro.kakaowork.ui.search.item.SearchUserItem
import com.jalroro.kakaowork.ui.search.item.toSearchItem
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.combineTransform
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.launch
import okhttp3.internal.toImmutableList

class SearchResultViewModel(
    val context: Context,
    accountRepository: AccountRepository,
    internal val searchRepository: SearchRepository,
    internal val workStatusRepository: WorkStatusRepository,
    internal val spaceRepository: SpaceRepository,
    internal val getProfileWorkStatusTypeUseCase: GetProfileWorkStatusTypeUseCase,
    savedStateHandle: SavedStateHandle
) : ViewModel() {
    /**
     * This id is passed to searchAll and getSuggestBoard.
     */
    val foregroundAccountId = requireNotNull(accountRepository.getForegroundAccountId())
    val foregroundAccount = accountRepository.getCurrentAccount()

    /**
     * checkNotNull throws IllegalStateException when the saved state has no result type, so the
     * screen must always supply one.
     */
    val searchResultType: SearchResultType = checkNotNull(savedStateHandle["key_search_result_type"])

    /**
     * The message filter shows for FILE or MESSAGE, the workboard filter for BOARD, and the user
     * filter only for USER with more than one space in the grid (three spaceIds shows it, one
     * hides it). Each saved pick becomes a one-element list, or an empty list when absent.
     */
    internal val _filter = MutableLiveData(
        SearchFilterItem.EMPTY.copy(
            showMsgFilter = searchResultType == SearchResultType.FILE || searchResultType == SearchResultType.MESSAGE,
            showUserFilter = searchResultType == SearchResultType.USER &&
                foregroundAccount.grid.spaceIds.size > 1,
            showWorkboardFilter = searchResultType == SearchResultType.BOARD,
            option = FilterOption(
                savedStateHandle.get<FilterPick>("key_convo_filter_pick")?.let { listOf(it) } ?: emptyList(),
                savedStateHandle.get<BoardSuggestDto>("KEY_WORKBOARD_FILTER")?.let { listOf(it) } ?: emptyList()
            )
        )
    )
    /**
     * Observers are notified only when the new item differs by equals.
     */
    val filter = _filter.distinctUntilChanged()

    /**
     * Starts empty, and result drops blank strings, so nothing is searched until a real query
     * arrives.
     */
    internal val _queryStr = MutableStateFlow("")
    val query get() = _queryStr.value

    var fromConvoList = false

    /**
     * Only distinct option values re-trigger a search, so changes to itemCount or the show flags,
     * including the one searchAll itself posts, do not loop back. transformLatest cancels a
     * running search when a newer query or option arrives.
     */
    val result: LiveData<PagingData<SearchResultItem>> = _queryStr
        .filter { it.isNotBlank() }
        .combine(_filter.asFlow().map { it.option }.distinctUntilChanged()) { query, option -> query to option }
        .transformLatest { (query, option) ->
            emitAll(
                when (searchResultType) {
                    // Every category comes back together as one page built by searchAll.
                    SearchResultType.ALL -> searchAll(query)
                    else -> {
                        // pagingSourceFactory runs again for each new PagingSource, such as after
                        // invalidation, and rebuilds it with the same query, scope and option.
                        // Boards and posts keep their counts, posts are never marked last, and
                        // other entries get position 0. cachedIn shares the loaded pages with
                        // every collector.
                        val searchScope = searchResultType.searchScope
                        Pager(
                            config = PagingConfig(pageSize = 10, enablePlaceholders = true),
                            pagingSourceFactory = {
                                @Suppress("UNCHECKED_CAST")
                                SearchPagingSourceFactory(this@SearchResultViewModel, query, searchScope, option)()
                                    as PagingSource<String, SearchItemEntry>
                            }
                        ).flow
                            .map { pagingData ->
                                pagingData.map { entry ->
                                    when (val item = entry.item) {
                                        is BoardDto -> SearchBoardItem(item, entry.count, entry.highlightDtos)
                                        is PostDto -> SearchPostItem(item, entry.count, entry.highlightDtos, isLast = false)
                                        else -> item.toSearchItem(0, entry.highlightDtos)
                                    }
                                }
                            }
                            .cachedIn(viewModelScope)
                    }
                }
            )
        }
        .asLiveData(ignoreExceptionHandler)

    // Orders result categories as SearchResultType declares them
    private val comparator: (String, String) -> Int = { first, second ->
        val types = enumValues<SearchResultType>()
        types.indexOfFirst { it.searchScope.value == first }
            .compareTo(types.indexOfFirst { it.searchScope.value == second })
    }

    /**
     * Sorting uses comparator. A scope value that matches no SearchResultType gets index -1, so it
     * sorts first and is then dropped below.
     */
    private suspend fun searchAll(query: String): Flow<PagingData<SearchResultItem>> {
        val result = searchRepository.searchAll(foregroundAccountId, foregroundAccount.space.id, query)
        val resultCategory = result.toMap().toSortedMap(Comparator(comparator))

        val hasPost = resultCategory[SearchResultType.POST.searchScope.value]?.isNotEmpty() ?: false
        // A post header leaves out its divider when a board section sits directly above it.
        val hasBoard = resultCategory[SearchResultType.BOARD.searchScope.value]?.isNotEmpty() ?: false

        // After unknown scopes, ALL and empty categories are dropped, typeIndex counts only the
        // remaining sections, so the first section shown has index 0.
        val viewItems = resultCategory
            .mapKeys { (resource, _) -> enumValues<SearchResultType>().firstOrNull { it.searchScope.value == resource } }
            .mapNotNull { (it.key ?: return@mapNotNull null) to it.value }
            .filter { (key, value) -> key != SearchResultType.ALL && value.isNotEmpty() }
            .flatMapIndexed { typeIndex, (type, items) ->
                when (type) {
                    // Boards and posts are all kept, with no limit of five. Any other entry type
                    // in these categories throws IllegalStateException.
                    SearchResultType.BOARD, SearchResultType.POST ->
                        items.mapIndexed { index, entry ->
                            when (val item = entry.item) {
                                is BoardDto -> SearchBoardItem(item, entry.count, entry.highlightDtos)
                                is PostDto -> SearchPostItem(item, entry.count, entry.highlightDtos, isLast = index == items.size - 1)
                                else -> throw IllegalStateException()
                            }
                        }.let { result ->
                            when (type) {
                                // The board header always carries the ON_SEARCH divider.
                                SearchResultType.BOARD ->
                                    listOf(
                                        SearchHeaderItem(
                                            context.getString(type.titleResId),
                                            null,
                                            SearchHeaderItem.Divider.ON_SEARCH
                                        )
                                    ) + result
                                else -> {
                                    // The post section always ends with a more item that points to
                                    // BOARD, whatever its size.
                                    listOf(
                                        SearchHeaderItem(
                                            context.getString(type.titleResId),
                                            null,
                                            if (hasBoard) null else SearchHeaderItem.Divider.ON_SEARCH
                                        )
                                    ) + result + SearchMoreItem(SearchResultType.BOARD)
                                }
                            }
                        }
                    else -> items.take(5).mapIndexed { index, entry ->
                        entry.item.toSearchItem(index + 1, entry.highlightDtos)
                    }.toMutableList()
                        .apply {
                            // The header goes in at index 0 after mapping, so the 1-based
                            // positions given to items stay as they were. Every section except the
                            // first gets a divider.
                            add(
                                0,
                                SearchHeaderItem(
                                    context.getString(type.titleResId),
                                    null,
                                    if (typeIndex != 0) SearchHeaderItem.Divider.ON_SEARCH else null
                                )
                            )

                            // Work-status sync starts for every user shown, without waiting.
                            onFetchAccountId(filterIsInstance<SearchUserItem>().map { it.user })

                            // Example: a third section with eight messages gets a header, five
                            // rows numbered 1 to 5 with the last one's divider removed, then a
                            // more item, making seven rows.
                            if (items.size > 5) {
                                // Only attachment and message rows lose their divider. Any other
                                // last row is left unchanged.
                                when (val lastItem = last()) {
                                    is SearchAttachmentItem ->
                                        this[lastIndex] = lastItem.copy(showDivider = false)
                                    is SearchMessageItem ->
                                        this[lastIndex] = lastItem.copy(showDivider = false)
                                }
                                add(SearchMoreItem(type))
                            }
                        }
                        .toImmutableList()
                }
            }

        // itemCount counts every row, headers and more items included. Because result watches only
        // option, this post does not start another search.
        update(_filter) {
            it.copy(itemCount = viewItems.size)
        }

        // PagingData.from wraps the finished list as one complete page, so no further loads
        // happen.
        return flowOf(PagingData.from(viewItems)).cachedIn(viewModelScope)
    }

    /**
     * Syncs the app properties of the users' spaces and the work statuses of the users just
     * fetched, without waiting; both are best effort.
     */
    fun onFetchAccountId(users: List<User>) {
        // Space ids are made distinct so each space is synced once. Both blocks are called with
        // their launched coroutine's scope and run at the same time, neither waiting for the
        // other.
        viewModelScope.launch { SyncSpaceAppPropertiesBlock(this@SearchResultViewModel, users.map { it.spaceId }.distinct())(this) }
        viewModelScope.launch { SyncWorkStatusBlock(this@SearchResultViewModel, users)(this) }
    }

    companion object {
        /**
         * checkNotNull throws if the LiveData has no value yet. postValue applies the new item
         * later on the main thread, so data.value still holds the old item right after this
         * returns.
         */
        fun update(data: MutableLiveData<SearchFilterItem>, updater: (SearchFilterItem) -> SearchFilterItem) {
            checkNotNull(data.value).let { item ->
                updater(item)
                    .takeIf { it != item }
                    ?.let { data.postValue(it) }
            }
        }

        /**
         * Leaves every field except option unchanged, and posts only when the new option differs.
         */
        fun updateOption(data: MutableLiveData<SearchFilterItem>, updater: (FilterOption) -> FilterOption) {
            update(data) { it.copy(option = updater(it.option)) }
        }
    }

    /**
     * For BOARD only, suggestions are fetched again whenever a non-blank query or a new option
     * appears. Writing boardSuggests changes option, which fires this flow and result again. The
     * cycle ends when the fetched list equals the stored one, because update posts nothing in that
     * case.
     */
    init {
        if (searchResultType == SearchResultType.BOARD) {
            viewModelScope.launch(ignoreExceptionHandler) {
                _queryStr
                    .filter { it.isNotBlank() }
                    .combineTransform(
                        _filter.asFlow()
                            .map { it.option }
                            .distinctUntilChanged()
                    ) { query, _ ->
                        emit(searchRepository.getSuggestBoard(foregroundAccountId, query))
                    }
                    .onEach { boards ->
                        updateOption(_filter) { it.copy(boardSuggests = boards) }
                    }
                    .collect()
            }
        }
    }
}
