package com.jalroro.kakaowork.ui.main.workboard

import com.google.accompanist.pager.PagerState

/**
 * Reads the pager's current page offset each time it is invoked.
 */
internal class CurrentPageOffsetReader(private val pagerState: PagerState) : () -> Float {
    /**
     * Read at call time, so each call returns the current offset.
     */
    override fun invoke(): Float = pagerState.currentPageOffset
}
