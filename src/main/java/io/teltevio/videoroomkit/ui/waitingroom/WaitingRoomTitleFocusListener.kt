/*
 * Swaps the meeting title between an editable field and a read-only label as focus changes.
 * Exactly one of the two is visible at any time.
 */
package io.teltevio.videoroomkit.ui.waitingroom

import android.view.View

internal class WaitingRoomTitleFocusListener(
    private val activity: WaitingRoomActivity
) : View.OnFocusChangeListener {
    override fun onFocusChange(v: View, hasFocus: Boolean) {
        // The character counter is on only while the field has focus, so it shows only during
        // editing.
        activity.binding.infoBox.videoroomkitMeetingTilName.isCounterEnabled = hasFocus
        if (hasFocus) {
            activity.binding.infoBox.videoroomkitMeetingTilName.visibility = View.VISIBLE
            activity.binding.infoBox.videoroomkitMeetingDisplayName.visibility = View.GONE
        } else {
            activity.binding.infoBox.videoroomkitMeetingTilName.visibility = View.GONE
            activity.binding.infoBox.videoroomkitMeetingDisplayName.visibility = View.VISIBLE
        }
    }
}
