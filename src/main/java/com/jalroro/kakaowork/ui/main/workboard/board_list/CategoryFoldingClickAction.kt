/*
 * Click action that reports the opposite of its captured fold flag, so a category built with
 * isFolded true requests false.
 */
package com.jalroro.kakaowork.ui.main.workboard.board_list

import com.jalroro.kakaowork.data.source.remote.model.workboard.Category

class CategoryFoldingClickAction(
    private val onFolding: (Category, Boolean) -> Unit,
    private val category: Category,
    private val isFolded: Boolean
) : () -> Unit {
    override fun invoke() {
        onFolding.invoke(category, !isFolded)
    }
}
