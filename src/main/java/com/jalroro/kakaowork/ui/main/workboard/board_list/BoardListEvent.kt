/*
 * Defines the closed set of actions the board list screen sends to its event handler, so a `when`
 * over them can be exhaustive. Back and ClickPlus carry no data; the others carry a category with
 * its fold flag, a tab type, a board id, a created board type or search text.
 */
package com.jalroro.kakaowork.ui.main.workboard.board_list

import com.jalroro.kakaowork.data.source.remote.model.workboard.Category

sealed interface BoardListEvent {
    object Back : BoardListEvent

    data class ChangeFolding(val category: Category, val isFold: Boolean) : BoardListEvent

    data class ChangeTab(val type: BoardListType) : BoardListEvent

    data class ClickBoard(val boardId: Long) : BoardListEvent

    object ClickPlus : BoardListEvent

    data class CreateBoard(val createdBoardType: CreatedBoardType) : BoardListEvent

    /**
     * Query compares, hashes and prints by its text alone, so two Query events with the same
     * string are equal.
     */
    class Query(val query: String) : BoardListEvent {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other == null || this::class != other::class) return false

            other as Query

            if (query != other.query) return false

            return true
        }

        override fun hashCode(): Int {
            return query.hashCode()
        }

        override fun toString(): String {
            return "Query(query=$query)"
        }
    }
}
