/*
 * Jumps the list to its first item without animation. Once the jump finishes, it marks the toolbar
 * as at the top with a zero offset.
 */
package com.jalroro.kakaowork.ui.main.workboard.board_home

import androidx.compose.foundation.lazy.LazyListState

internal class ScrollToTopAction(
    private val listState: LazyListState,
    private val toolbarState: ToolbarState,
) {
    suspend operator fun invoke() {
        listState.scrollToItem(0)

        toolbarState.scrollTopLimitReached = true
        toolbarState.scrollOffset = 0F
    }
}
