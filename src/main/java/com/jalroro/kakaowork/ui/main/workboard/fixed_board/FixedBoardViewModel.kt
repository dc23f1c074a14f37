/*
 * Backs a board-picking screen: the selection starts from boards passed in through saved state,
 * and the view shows either the categorized joined boards or paged search results. One coroutine
 * does the first load and another follows the search text. Both write the shared `_uiState`, which
 * starts as Loading. `search` feeds `_searchText`, and the search coroutine reacts to it.
 */
package com.jalroro.kakaowork.ui.main.workboard.fixed_board

import androidx.compose.runtime.mutableStateListOf
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig

import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import com.jalroro.kakaowork.common.util.requireNotNull
import com.jalroro.kakaowork.data.source.remote.model.workboard.BoardDto
import com.jalroro.kakaowork.domain.repository.AccountRepository
import com.jalroro.kakaowork.domain.repository.WorkboardRepository

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class FixedBoardViewModel constructor(
    savedStateHandle: SavedStateHandle,
    accountRepository: AccountRepository,
    internal val workboardRepository: WorkboardRepository,
) : ViewModel() {
    internal val foregroundAccountId = accountRepository.getForegroundAccountId().requireNotNull()

    // 진입 화면에서 선택 수정에 들어왔을 경우, 기존 선택된 보드 정보
    val prevFixedBoard = savedStateHandle.get<ArrayList<BoardDto>>("picked_board") ?: arrayListOf()

    // 선택된 보드 Ui
    val selectedBoards = mutableStateListOf<BoardDto>().apply { addAll(prevFixedBoard) }

    private val _uiState = MutableStateFlow<FixedBoardUiState>(FixedBoardUiState.Loading)
    val uiState: StateFlow<FixedBoardUiState> = _uiState.asStateFlow()

    private val _searchText = MutableStateFlow("")
    val searchText: StateFlow<String> = _searchText.asStateFlow()

    init {
        // 진입 시, 보드 노출
        viewModelScope.launch {
            val initialState = getCategorizedBoard()
            // This replaces the state only while it is still Loading, so a result the search
            // coroutine has already set is not overwritten by this slower first load.
            _uiState.compareAndSet(FixedBoardUiState.Loading, initialState)
        }

        // 검색
        viewModelScope.launch {
            // The initial empty text also passes through after 300 ms, so the categorized boards
            // are fetched again then. `collectLatest` cancels a running fetch when newer text
            // arrives.
            _searchText.debounce(300L)
                .distinctUntilChanged()
                .collectLatest { searchText ->
                    _uiState.update {
                        if (searchText.isEmpty()) {
                            // `update` may rerun its block if the state changed in the meantime,
                            // which would repeat this fetch.
                            getCategorizedBoard()
                        } else {
                            // 검색 결과를 페이징으로 노출, 생성 실패 시 Empty
                            runCatching {
                                val boards = Pager(PagingConfig(pageSize = 10, enablePlaceholders = false)) {
                                    workboardRepository.searchJoinedBoardPagingSource(foregroundAccountId, searchText)
                                }.flow

                                FixedBoardUiState.Search(boards)
                            }.getOrDefault(FixedBoardUiState.Empty)
                        }
                    }
                }
        }
    }

    private suspend fun getCategorizedBoard(): FixedBoardUiState {
        val categorizedBoards = workboardRepository.getAllCategorizedWithUserBoards(foregroundAccountId)
        // Empty lists still count as categories, so categories holding 3 and 0 boards give 3 and
        // Complete, while categories that all hold 0 give Empty.
        val boardsCount = categorizedBoards.values.sumOf { it.size }
        return if (boardsCount == 0)
            FixedBoardUiState.Empty
        else
            FixedBoardUiState.Complete(categorizedBoards)
    }

    fun search(text: String) {
        viewModelScope.launch {
            // A StateFlow ignores a value equal to its current one, so text repeated without
            // change starts no new search.
            _searchText.emit(text)
        }
    }
}
