/*
 * Screen states for the fixed-board view: loading, empty, or one of two Searchable states, holding
 * either boards grouped by Category or a paged search-result flow.
 */
package com.jalroro.kakaowork.ui.main.workboard.fixed_board

import androidx.paging.PagingData

import com.jalroro.kakaowork.data.source.remote.model.workboard.BoardDto
import com.jalroro.kakaowork.data.source.remote.model.workboard.Category
import com.jalroro.kakaowork.data.source.remote.model.workboard.UserBoardDto

import kotlinx.coroutines.flow.Flow

sealed interface FixedBoardUiState {

    object Loading : FixedBoardUiState

    object Empty : FixedBoardUiState

    sealed interface Searchable : FixedBoardUiState

    data class Complete(
        val categorizedBoard: Map<Category, List<UserBoardDto>>
    ) : Searchable

    /**
     * Defaults to an empty flow, so a Search built without arguments emits no pages.
     */
    data class Search(
        val searchedBoard: Flow<PagingData<BoardDto>> = kotlinx.coroutines.flow.emptyFlow()
    ) : Searchable

}
