/*
 * Wraps one department in a no-argument click callback that forwards to the event's togglePick.
 */
package com.jalroro.kakaowork.ui.conversation.picker

import com.jalroro.kakaowork.ui.conversation.picker.viewmodel.DepartmentPickerItem

/** Toggles the department's pick. */
class DepartmentPickClick(
    val event: CreateConvoPickerEvent,
    val departmentPickerItem: DepartmentPickerItem,
) : Function0<Unit> {

    override fun invoke() {
        // There is no selectable check here, so every click toggles.
        event.togglePick(departmentPickerItem)
    }
}
