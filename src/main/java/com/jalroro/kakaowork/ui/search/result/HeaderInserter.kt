/*
 * Runs as a Paging separator generator over mapped result items. At the start of each section it
 * returns a titled header, taking the count from that section's first item.
 */
package com.jalroro.kakaowork.ui.search.result

import com.jalroro.kakaowork.ui.search.item.SearchBoardItem
import com.jalroro.kakaowork.ui.search.item.SearchHeaderItem
import com.jalroro.kakaowork.ui.search.item.SearchPostItem
import com.jalroro.kakaowork.ui.search.item.SearchResultItem

// Adds a section header before the first board item and before the first post item.
internal class HeaderInserter(
    private val model: SearchResultViewModel
) : suspend (SearchResultItem?, SearchResultItem?) -> SearchHeaderItem? {
    /**
     * A post header appears when posts follow the list start or a board item. For example, [board,
     * board, post] gets headers before the first board and before the post, while other pairs,
     * including the list end where p2 is null, get none.
     */
    override suspend fun invoke(p1: SearchResultItem?, p2: SearchResultItem?) =
        when {
            (p1 == null && p2 is SearchBoardItem) ->
                SearchHeaderItem(
                    model.context.getString(SearchResultType.BOARD.titleResId),
                    p2.count,
                    null
                )
            (p1 == null || p1 is SearchBoardItem) && p2 is SearchPostItem ->
                SearchHeaderItem(
                    model.context.getString(SearchResultType.POST.titleResId),
                    p2.count,
                    null
                )
            else -> null
        }
}
