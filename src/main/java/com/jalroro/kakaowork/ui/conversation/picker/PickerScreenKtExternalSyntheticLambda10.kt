/*
 * Keeps one TabItem call's title, click callback and selected state so Compose can replay it on
 * recomposition.
 */
package com.jalroro.kakaowork.ui.conversation.picker

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags

/** Restarts [PickerScreenKt.TabItem] on recomposition. */
class PickerScreenKtExternalSyntheticLambda10(
    val changedFlags: Int,
    val title: String,
    val onClick: Function0<Unit>,
    val selected: Boolean,
) : Function2<Composer, Int, Unit> {

    override fun invoke(composer: Composer, changed: Int) {
        // Arguments go in TabItem's own order with the flags first, and or 1 forces the replay.
        PickerScreenKt.TabItem(updateChangedFlags(changedFlags or 1), composer, title, onClick, selected)
    }
}
