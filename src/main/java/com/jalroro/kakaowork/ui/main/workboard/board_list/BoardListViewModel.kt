/*
 * Loads the board list data for the foreground account and exposes it to Compose. On creation it
 * reads the grid-board flag and calls refresh. refresh fetches the categorized user boards and the
 * joinable boards concurrently, then publishes a Complete or InComplete state. Two paged search
 * flows share one query: each debounces it and starts a new Pager for every new value. Both are
 * cached in the view model scope, so every Complete state gets the same flows.
 */
package com.jalroro.kakaowork.ui.main.workboard.board_list

import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn

import com.jalroro.kakaowork.common.util.requireNotNull
import com.jalroro.kakaowork.data.source.remote.model.workboard.BoardDto
import com.jalroro.kakaowork.data.source.remote.model.workboard.Category
import com.jalroro.kakaowork.data.source.remote.model.workboard.UserBoardDto
import com.jalroro.kakaowork.domain.repository.AccountRepository
import com.jalroro.kakaowork.domain.repository.WorkboardRepository
import com.jalroro.kakaowork.ui.setting.version.VerInfoViewModel

import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class BoardListViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    accountRepository: AccountRepository,
    internal val workboardRepository: WorkboardRepository
) : ViewModel() {

    /**
     * Starts as NotLoading, and refresh replaces it with Complete or InComplete; refresh never
     * sets NotLoading again.
     */
    sealed class UiState {
        object NotLoading : UiState()

        data class Complete(
            val categorizedMap: Map<Category, List<UserBoardDto>>,
            val joinableBoards: List<BoardDto>,

            val filterJoinedBoard: Flow<PagingData<BoardDto>>,
            val filterJoinableBoard: Flow<PagingData<BoardDto>>
        ) : UiState()

        /**
         * Holds the exception that made the concurrent fetch in refresh fail.
         */
        data class InComplete(val e: Throwable) : UiState()
    }

    // foreground account id
    val foregroundAccountId = accountRepository.getForegroundAccountId().requireNotNull()

    // state
    private val _uiState = mutableStateOf<UiState>(UiState.NotLoading)
    val uiState: State<UiState> = _uiState

    // query
    internal val _query = MutableStateFlow("")
    /**
     * Writes go through the internal _query; both search flows read from this.
     */
    val query: StateFlow<String> = _query.asStateFlow()

    // tab type
    internal val _tabType = MutableStateFlow(savedStateHandle.get<BoardListType>("board_list_type") ?: BoardListType.JOINED_BOARDS)
    /**
     * Starts from the "board_list_type" saved-state entry, or JOINED_BOARDS when that entry is
     * absent.
     */
    val tabType: StateFlow<BoardListType> = _tabType.asStateFlow()

    // folded state per category
    val foldingMap = mutableStateMapOf<Category, Boolean>().apply {
        // Seeded once at construction; later repository changes are not copied in.
        putAll(workboardRepository.getFoldingCategories())
    }

    // can use grid board
    private val _canUseGridBoard = MutableStateFlow(false)
    val canUseGridBoard = _canUseGridBoard.asStateFlow()

    // filter
    val joinedBoardSearchFlow = query
        .debounce(VerInfoViewModel.SEARCH_DEBOUNCE_TIMEOUT)
        .transformLatest { query ->
            emitAll(
                Pager(
                    PagingConfig(
                        pageSize = 10,
                        enablePlaceholders = false,
                    ),
                ) {
                    // The Pager calls this factory whenever it needs a new PagingSource, so it
                    // builds a fresh one each time. The filter is lowercased, so "Design" is
                    // searched as "design".
                    workboardRepository.searchJoinedBoardPagingSource(
                        accountId = foregroundAccountId,
                        filter = query.lowercase()
                    )
                }.flow
            )
        }.cachedIn(viewModelScope)

    /**
     * Same as the joined flow but for joinable boards. transformLatest stops collecting the
     * previous Pager when a newer debounced query arrives, so only the latest query's pages are
     * emitted.
     */
    val joinableBoardSearchFlow = query
        .debounce(VerInfoViewModel.SEARCH_DEBOUNCE_TIMEOUT)
        .transformLatest { query ->
            emitAll(
                Pager(
                    PagingConfig(
                        pageSize = 10,
                        enablePlaceholders = false,
                    ),
                ) {
                    workboardRepository.searchJoinableBoardPagingSource(
                        accountId = foregroundAccountId,
                        filter = query.lowercase()
                    )
                }.flow
            )
        }.cachedIn(viewModelScope)

    init {
        // Runs in its own coroutine, so refresh does not wait for the grid flag.
        viewModelScope.launch {
            _canUseGridBoard.update {
                workboardRepository.getCanUseGridBoard(foregroundAccountId)
            }
        }

        // Property initializers run before init, so both search flows already exist when refresh
        // builds a Complete state.
        refresh()
    }

    /**
     * Can be called again to reload. Each call launches its own coroutine, so with overlapping
     * calls the last one to finish sets the state.
     */
    fun refresh() {
        viewModelScope.launch {
            runCatching {
                coroutineScope {
                    // Both requests run at once inside coroutineScope. If one throws, the other is
                    // cancelled and runCatching turns the error into InComplete.
                    val getBoardListRequest = async { workboardRepository.getAllCategorizedWithUserBoards(foregroundAccountId) }
                    val getJoinableBoardListRequest = async { workboardRepository.getJoinableBoardList(foregroundAccountId) }

                    getBoardListRequest.await() to getJoinableBoardListRequest.await()
                }
            }.onSuccess { (categorizedMap, joinableBoards) ->
                _uiState.value = UiState.Complete(
                    categorizedMap = categorizedMap,
                    joinableBoards = joinableBoards,
                    filterJoinedBoard = joinedBoardSearchFlow,
                    filterJoinableBoard = joinableBoardSearchFlow,
                )
            }.onFailure { e ->
                _uiState.value = UiState.InComplete(e)
            }
        }
    }
}
