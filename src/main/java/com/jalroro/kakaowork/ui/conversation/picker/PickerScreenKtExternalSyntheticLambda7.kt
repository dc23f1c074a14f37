/*
 * Captures every argument of one PickerColumn call, including the result type and selectable flag,
 * so Compose can replay it with a fresh composer on recomposition.
 */
package com.jalroro.kakaowork.ui.conversation.picker

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import com.jalroro.kakaowork.ui.conversation.picker.viewmodel.PickerViewModel

/** Restarts [PickerScreenKt.PickerColumn] on recomposition. */
class PickerScreenKtExternalSyntheticLambda7(
    val color: Long,
    val modifier: Modifier,
    val resultType: ResultType,
    val state: PickerViewModel.PickerState,
    val event: CreateConvoPickerEvent,
    val selectable: Boolean,
    val changedFlags: Int,
) : Function2<Composer, Int, Unit> {

    override fun invoke(composer: Composer, changed: Int) {
        // changed is unused, and changedFlags or 1 sets the forced bit before updateChangedFlags.
        PickerScreenKt.PickerColumn(
            color, modifier, resultType, state, event, selectable, composer,
            updateChangedFlags(changedFlags or 1)
        )
    }
}
