/*
 * Turns a category fold change into a BoardListEvent.ChangeFolding that carries the same category
 * and flag, and passes it to onEvent.
 */
package com.jalroro.kakaowork.ui.main.workboard.board_list

import com.jalroro.kakaowork.data.source.remote.model.workboard.Category

class CategoryFoldingChangeHandler(
    private val onEvent: (BoardListEvent) -> Unit
) : (Category, Boolean) -> Unit {
    override fun invoke(category: Category, isFolded: Boolean) {
        onEvent(BoardListEvent.ChangeFolding(category, isFolded))
    }
}
