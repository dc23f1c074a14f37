package com.jalroro.kakaowork.ui.conversation.picker

import com.jalroro.kakaowork.ui.conversation.picker.viewmodel.UserPickerItem

/** Toggles the user's pick when the check state changes, if picking is allowed. */
class UserPickCheckedChange(
    val selectable: Boolean,
    val event: CreateConvoPickerEvent,
    val userPickerItem: UserPickerItem,
) : Function1<Boolean, Unit> {

    /**
     * checked is ignored, so every change toggles and the box has to match the current pick state.
     */
    override fun invoke(checked: Boolean) {
        if (selectable) {
            event.togglePick(userPickerItem)
        }
    }
}
