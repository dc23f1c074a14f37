/*
 * Captures the modifier, result type, state, event and selectable flag of one EmptyView call, then
 * replays them with the composer Compose supplies when that scope recomposes.
 */
package com.jalroro.kakaowork.ui.conversation.picker

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import com.jalroro.kakaowork.ui.conversation.picker.viewmodel.PickerViewModel

/** Restarts [PickerScreenKt.EmptyView] on recomposition. */
class PickerScreenKtExternalSyntheticLambda11(
    val modifier: Modifier,
    val resultType: ResultType,
    val state: PickerViewModel.PickerState,
    val event: CreateConvoPickerEvent,
    val selectable: Boolean,
    val changedFlags: Int,
) : Function2<Composer, Int, Unit> {

    override fun invoke(composer: Composer, changed: Int) {
        // The replay ignores the incoming changed value and forces itself through changedFlags or
        // 1.
        PickerScreenKt.EmptyView(
            modifier, resultType, state, event, selectable, composer,
            updateChangedFlags(changedFlags or 1)
        )
    }
}
