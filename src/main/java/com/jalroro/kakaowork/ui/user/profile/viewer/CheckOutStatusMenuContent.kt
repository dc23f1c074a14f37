/*
 * Adapts the fragment's CheckOutStatusMenu to Compose's (Composer, Int) callback shape. It
 * captures only the fragment, the shared selection state and the flags, and re-calls the menu with
 * them on each invoke.
 */
package com.jalroro.kakaowork.ui.user.profile.viewer

import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.updateChangedFlags

/**
 * The state is held by reference, so the menu reads and writes the same selection the caller owns.
 */
private class CheckOutStatusMenuContent(
    private val fragment: WorkStatusBottomSheetDialogFragment,
    private val state: MutableState<String>,
    private val changedFlags: Int
) : Function2<Composer, Int, Unit> { // kotlin.jvm.functions.Function2<androidx.compose.runtime.Composer, kotlin.Int, kotlin.Unit>
    override fun invoke(composer: Composer, changed: Int) { // kotlin.Unit
        // Recomposes with the captured flags; the incoming flags are ignored
        fragment.CheckOutStatusMenu(
            state,
            composer,
            updateChangedFlags(changedFlags or 1),
        )
    }
}
