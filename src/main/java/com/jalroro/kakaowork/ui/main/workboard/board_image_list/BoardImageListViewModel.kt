/*
 * Loads one workboard and exposes its image attachments as a paged stream for Compose. The first
 * init block reads the foreground account and the board id saved under "BOARD_ID". The second
 * launches a coroutine that fetches the board, builds a Pager over WorkboardImageListPagingSource
 * with the same ids, and publishes both in one state. Until that coroutine finishes, uiState holds
 * NotLoading.
 */
package com.jalroro.kakaowork.ui.main.workboard.board_image_list

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn

import com.jalroro.kakaowork.common.util.requireNotNull
import com.jalroro.kakaowork.data.source.remote.model.account.AccountId
import com.jalroro.kakaowork.data.source.remote.model.workboard.AttachmentDto
import com.jalroro.kakaowork.data.source.remote.model.workboard.BoardDto
import com.jalroro.kakaowork.domain.repository.AccountRepository
import com.jalroro.kakaowork.domain.repository.WorkboardRepository

import javax.inject.Inject

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

class BoardImageListViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    accountRepository: AccountRepository,
    private val workboardRepository: WorkboardRepository
) : ViewModel() {
    private val foregroundAccountId: AccountId
    private val boardId: Long

    init {
        val accountId = accountRepository.getForegroundAccountId()
        requireNotNull(accountId)
        foregroundAccountId = accountId
        val id = savedStateHandle.get<Long>("BOARD_ID")
        requireNotNull(id)
        boardId = id
    }

    private val _uiState = mutableStateOf<UiState>(UiState.NotLoading)
    val uiState: MutableState<UiState> get() = _uiState

    /**
     * Initializers run in declaration order, so this block must stay after the one that assigns
     * foregroundAccountId and boardId.
     */
    init {
        viewModelScope.launch {
            val board = workboardRepository.getBoard(foregroundAccountId, boardId)
            // Pages hold 10 items without placeholders. cachedIn keeps loaded pages in the view
            // model scope, so a screen that collects again reuses them instead of reloading.
            val flow = Pager(PagingConfig(pageSize = 10, enablePlaceholders = false)) {
                WorkboardImageListPagingSource(
                    foregroundAccountId, boardId, workboardRepository
                )
            }.flow.cachedIn(viewModelScope)

            // The board and the paging flow are set together, so Complete always carries both.
            _uiState.value = UiState.Complete(board, flow)
        }
    }

    sealed class UiState {
        object NotLoading : UiState()
        data class Complete(
            val board: BoardDto,
            val flow: Flow<PagingData<AttachmentDto>>
        ) : UiState()
    }
}
