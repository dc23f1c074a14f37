/*
 * Backs a board's member list screen with a member count, a paged member list and live search
 * suggestions. On creation it fetches the board's member count while it builds a paging flow that
 * loads member ids page by page and resolves them to users. If both succeed the state becomes
 * Complete; otherwise it stays NotLoading. Text passed to onQueryChanged goes into a debounced
 * flow that fetches suggested member ids, resolves them to users and writes them into the Complete
 * state. Query changes and suggestions take effect only once the state is Complete.
 */
package com.jalroro.kakaowork.ui.main.workboard.board_member

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.PagingSource
import androidx.paging.PagingState
import androidx.paging.cachedIn

import com.jalroro.kakaowork.common.util.requireNotNull
import com.jalroro.kakaowork.data.source.remote.model.account.AccountId
import com.jalroro.kakaowork.data.source.remote.model.user.User
import com.jalroro.kakaowork.domain.repository.AccountRepository
import com.jalroro.kakaowork.domain.repository.UserRepository
import com.jalroro.kakaowork.domain.repository.WorkboardRepository

import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

class BoardMemberListViewModel(
    private val workboardRepository: WorkboardRepository,
    private val userRepository: UserRepository,
    accountRepository: AccountRepository,
    savedStateHandle: SavedStateHandle
): ViewModel() {
    internal val foregroundAccountId: AccountId = accountRepository.getForegroundAccountId().let { accountId ->
        requireNotNull(accountId)
        accountId
    }
    /**
     * A missing "board_id" argument falls back to 0, and every later request is made with that id.
     */
    private val boardId: Long = savedStateHandle.get<Long>("board_id") ?: 0L

    private val _uiState = MutableStateFlow<UiState>(UiState.NotLoading)
    val uiState = _uiState.asStateFlow()

    sealed class UiState {
        object NotLoading: UiState()
        data class Complete(
            val memberCount: Int,
            val pagedBoardMember: Flow<PagingData<User>>,
            val filteredBoardMember: List<User>,
            val query: String
        ): UiState()
    }

    init {
        viewModelScope.launch {
            // coroutineScope makes the two async jobs fail together: if either throws, the other
            // is cancelled and runCatching catches the error. There is no onFailure, so the state
            // then stays NotLoading.
            runCatching { coroutineScope {
                val memberCount = async {
                    workboardRepository.getBoard(
                        accountId = foregroundAccountId,
                        boardId = boardId
                    ).membersCount
                }

                // Building the Pager does not load anything yet. cachedIn keeps loaded pages in
                // viewModelScope, so a screen that collects the flow again gets the cached pages
                // instead of a new load.
                val memberPager = async {
                    Pager(
                        config = PagingConfig(pageSize = 10, enablePlaceholders = false),
                        pagingSourceFactory = {
                            object : PagingSource<BoardMemberIdPagingSourceParams, User>() {
                                /**
                                 * prevKey is always null, so a refresh always restarts from the
                                 * first page.
                                 */
                                override fun getRefreshKey(state: PagingState<BoardMemberIdPagingSourceParams, User>): BoardMemberIdPagingSourceParams? {
                                    return state.anchorPosition?.let { anchorPosition ->
                                        state.closestPageToPosition(anchorPosition)?.let {
                                            it.prevKey
                                        }
                                    }
                                }

                                override suspend fun load(params: LoadParams<BoardMemberIdPagingSourceParams>): LoadResult<BoardMemberIdPagingSourceParams, User> {
                                    return runCatching {
                                        // The first load has no key, so it starts from
                                        // BoardMemberIdPagingSourceParams(0). The repository
                                        // returns one page of ids with the params for the next
                                        // page, and those params become nextKey. If that key is
                                        // null, Paging stops appending.
                                        val (boardMemberIds, nextParams) = workboardRepository.getBoardMemberIds(
                                            boardId = boardId,
                                            accountId = foregroundAccountId,
                                            pagingSourceParams = params.key ?: BoardMemberIdPagingSourceParams(0)
                                        )

                                        // A failure in either the id request or the user lookup is
                                        // turned into LoadResult.Error in the fold below. Paging
                                        // then reports the error to the list and does not crash.
                                        return@runCatching userRepository.getUsers(
                                            accountId = foregroundAccountId,
                                            userIds = boardMemberIds
                                        ) to nextParams
                                    }.fold(
                                        onSuccess = { (nonAdmins, nextParams) ->
                                            LoadResult.Page(
                                                data = nonAdmins,
                                                prevKey = null,
                                                nextKey = nextParams
                                            )
                                        },
                                        onFailure = {
                                            LoadResult.Error(it)
                                        }
                                    )
                                }

                            }
                        }
                    ).flow.cachedIn(viewModelScope)
                }

                // The pair is built only after both jobs finish, so Complete always holds a count
                // and a pager from the same load.
                memberCount.await() to memberPager.await()
            } }.onSuccess {
                (memberCount, pagedBoardMember) -> _uiState.value = UiState.Complete(
                    memberCount = memberCount,
                    pagedBoardMember = pagedBoardMember,
                    filteredBoardMember = listOf(),
                    query = ""
                )
            }
        }
    }

    /**
     * With a buffer of one, tryEmit can succeed while the collector is busy with a search. If the
     * buffer is already full, tryEmit returns false and that query is dropped.
     */
    private val _query = MutableSharedFlow<String>(extraBufferCapacity = 1)

    init {
        // Only the last query after 500 ms without a new one gets through. For example, "a", "ab"
        // and "abc" typed quickly give a single search for "abc". Blank queries never start a
        // search, so the earlier suggestion list stays as it was.
        _query.debounce(500L).filter {
            it.isNotBlank()
        }.onEach { query ->
            runCatching {
                val suggestBoardMemberIds = workboardRepository.getSuggestMemberIds(
                    accountId = foregroundAccountId,
                    query = query,
                    boardId = boardId
                )
                userRepository.getUsers(
                    accountId = foregroundAccountId,
                    userIds = suggestBoardMemberIds
                )
            }.onSuccess { suggestBoardMember ->
                val uiState = uiState.value
                // The state is read again when the results arrive, so any query text set during
                // the search is kept by copy.
                if (uiState is UiState.Complete) {
                    _uiState.value = uiState.copy(filteredBoardMember = suggestBoardMember)
                }
            }.onFailure {
                val uiState = uiState.value
                if (uiState is UiState.Complete) {
                    // A failed search empties the suggestions instead of leaving results for an
                    // older query.
                    _uiState.value = uiState.copy(filteredBoardMember = listOf())
                }
            }
        }.launchIn(viewModelScope)
    }

    /**
     * The call is ignored before the state is Complete. The state is captured at call time, and
     * the copy replaces whatever the state holds when the coroutine runs.
     */
    fun onQueryChanged(query: String) {
        (uiState.value as? UiState.Complete)?.let { value ->
            viewModelScope.launch {
                _query.tryEmit(query)
                _uiState.value = value.copy(query = query)
            }
        }
    }
}
