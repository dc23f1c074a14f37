package com.jalroro.kakaowork.ui.search.result

import com.jalroro.kakaowork.data.source.remote.model.workboard.BoardSuggestDto
import kotlin.jvm.internal.FunctionReferenceImpl

class BoardFilterRemovedFunction(fragment: SearchResultFragment) :
    FunctionReferenceImpl(1, fragment, SearchResultFragment::class.java, "onRemoveBoardFilter", "onRemoveBoardFilter(Lcom/jalroro/kakaowork/data/source/remote/model/workboard/BoardSuggestDto;)V", 0),
    Function1<BoardSuggestDto, Unit> {
    override fun invoke(board: BoardSuggestDto) {
        val receiver = this.receiver as SearchResultFragment
        // The minus compares by equals, so removing a board that is not in the filter leaves
        // boards unchanged. Every other field is copied as is.
        SearchResultViewModel.updateOption(receiver.viewModel._filter) { it.copy(boards = it.boards - board) }
    }
}
