/*
 * Captures an elevation, pager state, search text and search-change callback for the top search
 * tab bar, and passes them to TopSearchTabBar when invoked. The elevation is a plain Dp fixed at
 * construction, so it is not recomputed on invoke.
 */
package com.jalroro.kakaowork.ui.main.workboard.board_list

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp
import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.PagerState

@OptIn(ExperimentalPagerApi::class)
class TopSearchTabBarContent(
    private val elevation: Dp,
    private val pagerState: PagerState,
    private val searchText: String,
    private val onSearchChange: (String) -> Unit
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        TopSearchTabBar(
            elevation,
            pagerState,
            searchText,
            onSearchChange
        )
    }
}
