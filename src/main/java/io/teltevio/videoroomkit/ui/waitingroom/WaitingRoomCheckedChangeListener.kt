package io.teltevio.videoroomkit.ui.waitingroom

import android.widget.CompoundButton

internal class WaitingRoomCheckedChangeListener(
    private val activity: WaitingRoomActivity
) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        // Only unchecking clears the password, and only when isMyConference is true.
        if (!isChecked) {
            if (activity.isMyConference) {
                activity.viewModel.clearPassword()
            }
        }
    }
}
