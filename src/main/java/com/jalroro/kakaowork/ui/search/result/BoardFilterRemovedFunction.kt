/*
 * Removes one board from the search filter by handing SearchResultViewModel.updateOption a copy
 * with that board taken out of boards.
 */
package com.jalroro.kakaowork.ui.search.result

import com.jalroro.kakaowork.data.source.remote.model.workboard.BoardSuggestDto

class BoardFilterRemovedFunction(private val fragment: SearchResultFragment) :
    Function1<BoardSuggestDto, Unit> {
    override fun invoke(board: BoardSuggestDto) {
        val receiver = fragment
        SearchResultViewModel.updateOption(receiver.viewModel._filter) { it.copy(boards = it.boards - board) }
    }
}
