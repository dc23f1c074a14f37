/*
 * Emits one tab per BoardListType in enum declaration order, so a tab's index is also its pager
 * page. The tab whose index equals the pager's current page is drawn as selected, and a tap on a
 * tab starts an animated scroll to its page.
 */
package com.jalroro.kakaowork.ui.main.workboard.board_list

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource

import com.google.accompanist.pager.PagerState
import com.jalroro.kakaowork.composable.KWTabItem

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class TopSearchTabBarTabs(private val pagerState: PagerState, private val scope: CoroutineScope) :
    @Composable () -> Unit {

    @Composable
    override fun invoke() {
        BoardListType.values().forEachIndexed { index, boardListType ->
            val title = stringResource(boardListType.titleRes)
            // Reading currentPage here makes the tabs recompose when the pager's page changes.
            val selected = pagerState.currentPage == index
            KWTabItem(
                title = title,
                selected = selected,
                onClick = remember(scope, pagerState, index) {
                    {
                        // animateScrollToPage suspends, so it runs in a coroutine launched in
                        // scope; the click handler itself returns at once.
                        scope.launch {
                            pagerState.animateScrollToPage(index)
                        }
                    }
                }
            )
        }
    }
}
