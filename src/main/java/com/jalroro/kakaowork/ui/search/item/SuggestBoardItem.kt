/*
 * Wraps one suggested board as a list row, matched to other rows by board id.
 */
package com.jalroro.kakaowork.ui.search.item

import com.jalroro.kakaowork.data.source.remote.model.workboard.BoardSuggestDto

data class SuggestBoardItem(val board: BoardSuggestDto) :
    SearchResultItem {
    override fun getItemType(): Int = 9

    override fun areItemsTheSame(other: SearchResultItem): Boolean {
        // Only the id is compared, so a board whose other fields changed still counts as the same
        // row.
        return other is SuggestBoardItem && board.id == other.board.id
    }

    override fun areContentsTheSame(other: SearchResultItem): Boolean {
        // Content uses full equality of the board object, so any field change counts as changed
        // content.
        return other is SuggestBoardItem && board == other.board
    }
}
