/*
 * Tab click callback that starts a TabItemsEffect for the captured pager state and page in the
 * captured scope.
 */
package com.jalroro.kakaowork.ui.conversation.picker

import com.google.accompanist.pager.PagerState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** Launches the tab's page change in the given scope. */
class PickerScreenKtExternalSyntheticLambda2(
    val coroutineScope: CoroutineScope,
    val pagerState: PagerState,
    val page: Int,
) : Function0<Unit> {

    override fun invoke() {
        // launch returns at once and its Job is discarded.
        coroutineScope.launch(block = TabItemsEffect(pagerState, page, null))
    }
}
