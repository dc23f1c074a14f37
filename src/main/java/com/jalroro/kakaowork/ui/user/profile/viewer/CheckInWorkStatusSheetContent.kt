/*
 * Adapts the fragment's CheckInWorkStatusSheetMenu to Compose's (Composer, Int) callback shape. It
 * stores every argument the menu needs and replays them on each invoke.
 */
package com.jalroro.kakaowork.ui.user.profile.viewer

import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.updateChangedFlags

/**
 * Arguments are fixed when the object is built. The two MutableState fields are shared with the
 * menu, so a status or deadline written there is still present on the next replay.
 */
private class CheckInWorkStatusSheetContent(
    private val fragment: WorkStatusBottomSheetDialogFragment,
    private val text: String,
    private val noDeadline: Boolean,
    private val value: String,
    private val state: MutableState<String>,
    private val deadline: MutableState<Int?>,
    private val changedFlags: Int
) : Function2<Composer, Int, Unit> { // kotlin.jvm.functions.Function2<androidx.compose.runtime.Composer, kotlin.Int, kotlin.Unit>
    /**
     * Setting the lowest bit of the captured flags with or 1 is done before they are normalised by
     * updateChangedFlags and passed on.
     */
    override fun invoke(composer: Composer, changed: Int) { // kotlin.Unit
        // Recomposes with the captured flags; the incoming flags are ignored
        fragment.CheckInWorkStatusSheetMenu(
            text,
            noDeadline,
            value,
            state,
            deadline,
            composer,
            updateChangedFlags(changedFlags or 1),
        )
    }

}
