/*
 * Holds the sharing-space grid for one workboard of the foreground account and filters it by
 * search text. The init block loads the full list once, and a debounced query stream then reloads
 * either the full list or search suggestions. Text changes enter through onQueryChanged, and
 * results go out as a nullable UiState.
 */
package com.jalroro.kakaowork.ui.main.workboard.board_grid

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.jalroro.kakaowork.common.util.requireNotNull
import com.jalroro.kakaowork.data.source.remote.model.account.AccountId
import com.jalroro.kakaowork.data.source.remote.model.workboard.SharingSpaceDto
import com.jalroro.kakaowork.domain.repository.AccountRepository
import com.jalroro.kakaowork.domain.repository.WorkboardRepository
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

class BoardGridListViewModel(
    savedStateHandle: SavedStateHandle,
    accountRepository: AccountRepository,
    private val workboardRepository: WorkboardRepository,
) : ViewModel() {

    /**
     * gridCount is set only from a full-list load, so it keeps the full size while sharingSpaces
     * holds suggestions.
     */
    data class UiState(
        val gridCount: Int,
        val sharingSpaces: List<SharingSpaceDto>
    )

    private val foregroundAccountId: AccountId = requireNotNull(accountRepository.getForegroundAccountId())
    /**
     * A missing "board_id" argument falls back to 0L.
     */
    private val boardId = savedStateHandle.get<Long>("board_id") ?: 0L

    /**
     * Stays null until a full-list load succeeds.
     */
    private val _uiState = MutableStateFlow<UiState?>(null)
    val uiState = _uiState.asStateFlow()
    /**
     * The single buffer slot lets tryEmit hand over a query without suspending; if the slot is
     * still full, that query is lost.
     */
    private val _query = MutableSharedFlow<String>(extraBufferCapacity = 1)

    init {
        viewModelScope.launch {
            // A failed or null first load leaves uiState null until an empty query loads the full
            // list; results of other queries are dropped until then.
            runCatching {
                requireNotNull(
                    workboardRepository.getSharingSpaces(
                        accountId = foregroundAccountId,
                        boardId = boardId,
                    )
                )
            }.onSuccess { listItems ->
                _uiState.value = UiState(listItems.size, listItems)
            }
        }

        // An empty query restores the full list; otherwise suggestions replace it, keeping the grid count.
        _query.debounce(500L)
            .onEach { query ->
                runCatching {
                    // Only the last query after 500 ms without a new one reaches here, so typing
                    // "a" then "ab" quickly searches only "ab".
                    if (query.isEmpty()) {
                        requireNotNull(
                            workboardRepository.getSharingSpaces(
                                accountId = foregroundAccountId,
                                boardId = boardId,
                            )
                        )
                    } else {
                        workboardRepository.getSuggestGridSpaces(
                            accountId = foregroundAccountId,
                            boardId = boardId,
                            query = query
                        )
                    }
                }.onSuccess { listItems ->
                    _uiState.value = uiState.value?.copy(
                        sharingSpaces = listItems
                    ) ?: if (query.isEmpty()) UiState(listItems.size, listItems) else null
                }
            }.launchIn(viewModelScope)
    }

    fun onQueryChanged(query: String) {
        viewModelScope.launch {
            // The result of tryEmit is ignored, so a rejected query is never retried.
            _query.tryEmit(query)
        }
    }
}
