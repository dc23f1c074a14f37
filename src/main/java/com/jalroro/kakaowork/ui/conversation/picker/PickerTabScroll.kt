/*
 * Animates a pager to the page fixed at construction, with zero page offset; being suspend, it
 * must run inside a coroutine.
 */
package com.jalroro.kakaowork.ui.conversation.picker

import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.PagerState

class PickerTabScroll(
    private val pagerState: PagerState,
    private val index: Int
) {
    @ExperimentalPagerApi
    suspend operator fun invoke() {
        pagerState.animateScrollToPage(index, 0F)
    }
}
