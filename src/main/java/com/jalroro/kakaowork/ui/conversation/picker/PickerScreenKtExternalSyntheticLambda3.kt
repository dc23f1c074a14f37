/*
 * Captures the pager state and picker state of one TabItems call and replays it with the composer
 * Compose passes in on recomposition.
 */
package com.jalroro.kakaowork.ui.conversation.picker

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import com.google.accompanist.pager.PagerState
import com.jalroro.kakaowork.ui.conversation.picker.viewmodel.PickerViewModel

/** Restarts [PickerScreenKt.TabItems] on recomposition. */
class PickerScreenKtExternalSyntheticLambda3(
    val pagerState: PagerState,
    val state: PickerViewModel.PickerState,
    val changedFlags: Int,
) : Function2<Composer, Int, Unit> {

    override fun invoke(composer: Composer, changed: Int) {
        // or 1 sets the forced bit, and the incoming changed argument plays no part.
        val updateChangedFlags = updateChangedFlags(changedFlags or 1)
        PickerScreenKt.TabItems(pagerState, state, composer, updateChangedFlags)
    }
}
