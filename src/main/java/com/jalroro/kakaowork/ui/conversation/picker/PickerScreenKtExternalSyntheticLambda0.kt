/*
 * Holds all arguments of one PickerScreen call so Compose can replay it, with the composer it
 * supplies, when that scope recomposes.
 */
package com.jalroro.kakaowork.ui.conversation.picker

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import com.google.accompanist.pager.PagerState
import com.jalroro.kakaowork.ui.conversation.picker.viewmodel.PickerViewModel

/** Restarts [PickerScreenKt.PickerScreen] with the captured arguments on recomposition. */
class PickerScreenKtExternalSyntheticLambda0(
    val mode: Int,
    val event: CreateConvoPickerEvent,
    val state: PickerViewModel.PickerState,
    val pagerState: PagerState,
    val selectable: Boolean,
    val color: Long,
    val singlePick: Boolean?,
    val changedFlags: Int,
    val defaults: Int,
) : Function2<Composer, Int, Unit> {

    override fun invoke(composer: Composer, changed: Int) {
        // The incoming changed value is unused; changedFlags or 1 sets the forced-recomposition
        // bit before updateChangedFlags, and defaults passes through unchanged.
        PickerScreenKt.PickerScreen(
            mode, event, state, pagerState, selectable, color, singlePick, composer,
            updateChangedFlags(changedFlags or 1), defaults
        )
    }
}
