/*
 * Toggles the Track passed as the argument to the enabled value fixed at construction.
 */
package io.teltevio.videoroomkit.ui.waitingroom

import io.teltevio.videoroomkit.tracker.Track

class WaitingRoomToggleTrack(private val enabled: Boolean) : (Any?) -> Unit {
    override fun invoke(it: Any?) {
        (it as Track).toggle(enabled)
    }
}
