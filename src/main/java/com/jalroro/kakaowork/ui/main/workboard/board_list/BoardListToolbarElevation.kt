/*
 * Computes the toolbar elevation for the board list pager. It picks one of four scroll states from
 * the current page and from whether search text is present, then delegates to getElevation.
 * Nothing is cached: every call reads the pager and the states afresh.
 */
package com.jalroro.kakaowork.ui.main.workboard.board_list

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.ui.unit.Dp
import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.PagerState
import com.jalroro.kakaowork.composable.getElevation

@OptIn(ExperimentalPagerApi::class)
class BoardListToolbarElevation(
    private val pagerState: PagerState,
    private val searchText: String,
    private val scrollState: ScrollState,
    private val listState: LazyListState,
    private val secondListState: LazyListState,
    private val secondSearchListState: LazyListState
) : () -> Dp {
    override fun invoke(): Dp {
        // The current page picks which scrollable drives the toolbar elevation
        val elevation = when (BoardListType.values()[pagerState.currentPage].ordinal) {
            0 -> {
                if (searchText.isEmpty()) {
                    getElevation(scrollState)
                } else {
                    getElevation(listState)
                }
            }
            // Example: page 1 with search text "a" uses secondSearchListState, and page 1 with
            // empty text uses secondListState.
            1 -> {
                val state = if (searchText.isEmpty()) {
                    secondListState
                } else {
                    secondSearchListState
                }
                getElevation(state)
            }
            else -> throw NoWhenBranchMatchedException()
        }
        return elevation
    }
}
