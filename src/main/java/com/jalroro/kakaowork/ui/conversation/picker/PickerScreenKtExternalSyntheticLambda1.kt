/*
 * Keeps the showing flag of one CircleProgressDialog call so Compose can replay it on
 * recomposition.
 */
package com.jalroro.kakaowork.ui.conversation.picker

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags

/** Restarts [PickerScreenKt.CircleProgressDialog] on recomposition. */
class PickerScreenKtExternalSyntheticLambda1(
    val showing: Boolean,
    val changedFlags: Int,
) : Function2<Composer, Int, Unit> {

    override fun invoke(composer: Composer, changed: Int) {
        // or 1 marks the replay as forced, and the incoming changed argument is ignored.
        val updateChangedFlags = updateChangedFlags(changedFlags or 1)
        PickerScreenKt.CircleProgressDialog(showing, composer, updateChangedFlags)
    }
}
