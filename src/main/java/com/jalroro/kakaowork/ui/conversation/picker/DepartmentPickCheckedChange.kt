package com.jalroro.kakaowork.ui.conversation.picker

import com.jalroro.kakaowork.ui.conversation.picker.viewmodel.DepartmentPickerItem

/** Toggles the department's pick when the check state changes, if picking is allowed. */
class DepartmentPickCheckedChange(
    val selectable: Boolean,
    val event: CreateConvoPickerEvent,
    val departmentPickerItem: DepartmentPickerItem,
) : Function1<Boolean, Unit> {

    /**
     * The checked value is not read. Each change flips the pick, and nothing happens when
     * selectable is false.
     */
    override fun invoke(checked: Boolean) {
        if (selectable) {
            event.togglePick(departmentPickerItem)
        }
    }
}
