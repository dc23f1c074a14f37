/*
 * Turns view model UI events into scroll actions on the list.
 */
package com.jalroro.kakaowork.ui.main.workboard

import androidx.compose.foundation.lazy.LazyListState

internal suspend fun handleWorkboardUiEvent(
    e: WorkboardMainViewModel.UiEvent,
    lazyListState: LazyListState
) {
    // Other events are ignored. ScrollToTop animates to the first item at zero offset and suspends
    // until the scroll ends.
    if (e == WorkboardMainViewModel.UiEvent.ScrollToTop) {
        lazyListState.animateScrollToItem(0, 0)
    }
}
