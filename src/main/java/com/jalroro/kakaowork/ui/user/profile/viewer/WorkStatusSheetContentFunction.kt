/*
 * Adapts the fragment's WorkStatusSheetContent to Compose's (Composer, Int) callback shape. It
 * carries the status data, the reset and enabled flags, and the event handler.
 */
package com.jalroro.kakaowork.ui.user.profile.viewer

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import com.jalroro.kakaowork.data.source.remote.model.profile.WorkStatusDto

/**
 * The handler passed as function is the same one that ConfirmWorkStatusAction and CloseEventAction
 * can send Confirm and Close events to.
 */
private class WorkStatusSheetContentFunction(
    private val fragment: WorkStatusBottomSheetDialogFragment,
    private val dto: WorkStatusDto,
    private val reset: Boolean,
    private val enabled: Boolean,
    private val function: (WorkStatusBottomSheetDialogFragment.UIEvent) -> Unit,
    private val changedFlags: Int
) : Function2<Composer, Int, Unit> { // kotlin.jvm.functions.Function2<androidx.compose.runtime.Composer, kotlin.Int, kotlin.Unit>
    /**
     * The captured dto, reset and enabled values are the same on every call, so the content only
     * changes through its own internal state.
     */
    override fun invoke(composer: Composer, changed: Int) { // kotlin.Unit
        // Recomposes with the captured flags; the incoming flags are ignored
        fragment.WorkStatusSheetContent(
            dto,
            reset,
            enabled,
            function,
            composer,
            updateChangedFlags(changedFlags or 1)
        )
    }

}
