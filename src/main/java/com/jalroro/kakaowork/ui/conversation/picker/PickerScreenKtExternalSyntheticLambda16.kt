/*
 * Captures the department, event, picker state and selectable flag of one DepartmentItem call so
 * Compose can rerun that item with the current composer when its scope recomposes.
 */
package com.jalroro.kakaowork.ui.conversation.picker

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import com.jalroro.kakaowork.ui.conversation.picker.viewmodel.DepartmentPickerItem
import com.jalroro.kakaowork.ui.conversation.picker.viewmodel.PickerViewModel

/** Restarts [PickerScreenKt.DepartmentItem] on recomposition. */
class PickerScreenKtExternalSyntheticLambda16(
    val departmentPickerItem: DepartmentPickerItem,
    val event: CreateConvoPickerEvent,
    val state: PickerViewModel.PickerState,
    val selectable: Boolean,
    val changedFlags: Int,
) : Function2<Composer, Int, Unit> {

    override fun invoke(composer: Composer, changed: Int) {
        // As in the other restart holders in this package, changed is unused and changedFlags or 1
        // marks a forced run.
        PickerScreenKt.DepartmentItem(
            departmentPickerItem, event, state, selectable, composer,
            updateChangedFlags(changedFlags or 1)
        )
    }
}
