/*
 * Search row for one board; rows match by board id, and content compares the whole board.
 */
package com.jalroro.kakaowork.ui.search.item

import com.jalroro.kakaowork.data.source.remote.model.search.HighlightDto
import com.jalroro.kakaowork.data.source.remote.model.workboard.BoardDto

data class SearchBoardItem(
    val board: BoardDto,
    val count: Int,
    val highlightDtos: List<HighlightDto>,
) : SearchResultItem {
    override fun getItemType(): Int {
        return 10
    }

    override fun areItemsTheSame(other: SearchResultItem): Boolean {
        // Any other item type is never the same item.
        return (other is SearchBoardItem && board.id == other.board.id);
    }

    override fun areContentsTheSame(other: SearchResultItem): Boolean {
        // count is not compared, so a count change alone leaves the contents equal.
        return if (other is SearchBoardItem) (board == other.board && highlightDtos == other.highlightDtos) else false
    }
}
