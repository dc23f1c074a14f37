/*
 * Writes each received Boolean into the view model's front-facing state flow, replacing whatever
 * value it held.
 */
package io.teltevio.videoroomkit.ui.waitingroom

import kotlinx.coroutines.flow.update

internal class WaitingRoomFrontFacingObserver(
    private val activity: WaitingRoomActivity
) : (Boolean) -> Unit {
    override fun invoke(value: Boolean) {
        activity.viewModel._isFrontFacing.update { value }
    }
}
