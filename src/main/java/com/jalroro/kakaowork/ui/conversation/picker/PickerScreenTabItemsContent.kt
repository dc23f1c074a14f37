/*
 * Composes TabItems with the pager and picker state. When the flags report no change and the
 * composer is skipping, the group is skipped instead.
 */
package com.jalroro.kakaowork.ui.conversation.picker

import androidx.compose.runtime.Composer
import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.PagerState
import com.jalroro.kakaowork.ui.conversation.picker.viewmodel.PickerViewModel

@OptIn(ExperimentalPagerApi::class)
class PickerScreenTabItemsContent(
    val pagerState: PagerState,
    val state: PickerViewModel.PickerState
) : Function2<Composer, Int, Unit> {
    override fun invoke(p1: Composer, p2: Int) {
        if ((p2 and 0b0011) != 0b0010 || p1.skipping.not()) {
            TabItems(pagerState, state, p1, 0)
        } else {
            p1.skipToGroupEnd()
        }
    }
}
