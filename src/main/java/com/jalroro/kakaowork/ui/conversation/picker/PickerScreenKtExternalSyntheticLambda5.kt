/*
 * Captures the modifier, color, state and event of one SearchResultScreen call and replays them
 * with the flags when Compose recomposes that scope.
 */
package com.jalroro.kakaowork.ui.conversation.picker

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import com.jalroro.kakaowork.ui.conversation.picker.viewmodel.PickerViewModel

/** Restarts [PickerScreenKt.SearchResultScreen] on recomposition. */
class PickerScreenKtExternalSyntheticLambda5(
    val modifier: Modifier,
    val color: Long,
    val state: PickerViewModel.PickerState,
    val event: CreateConvoPickerEvent,
    val changedFlags: Int,
) : Function2<Composer, Int, Unit> {

    override fun invoke(composer: Composer, changed: Int) {
        // Unlike PickerColumn, no selectable flag or resultType is passed, and changedFlags or 1
        // forces the rerun.
        PickerScreenKt.SearchResultScreen(
            modifier, color, state, event, composer,
            updateChangedFlags(changedFlags or 1)
        )
    }
}
