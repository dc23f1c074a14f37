/*
 * Captures one UserItem call, including its picked state and selectable flag, so Compose can rerun
 * that row when its scope is invalidated.
 */
package com.jalroro.kakaowork.ui.conversation.picker

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import com.jalroro.kakaowork.ui.conversation.picker.viewmodel.UserPickerItem

/** Restarts [PickerScreenKt.UserItem] on recomposition. */
class PickerScreenKtExternalSyntheticLambda13(
    val userPickerItem: UserPickerItem,
    val color: Long,
    val picked: Boolean,
    val event: CreateConvoPickerEvent,
    val selectable: Boolean,
    val changedFlags: Int,
) : Function2<Composer, Int, Unit> {

    override fun invoke(composer: Composer, changed: Int) {
        // Values are fixed at capture; the forced bit comes from changedFlags or 1, not from
        // changed.
        PickerScreenKt.UserItem(
            userPickerItem, color, picked, event, selectable, composer,
            updateChangedFlags(changedFlags or 1)
        )
    }
}
