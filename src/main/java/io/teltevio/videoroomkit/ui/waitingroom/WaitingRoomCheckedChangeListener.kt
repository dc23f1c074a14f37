/*
 * Acts only when the switch turns off while the activity reports the conference as the user's own.
 * It then clears the password through the view model in a coroutine on the activity's lifecycle
 * scope. Turning the switch on does nothing.
 */
package io.teltevio.videoroomkit.ui.waitingroom

import android.widget.CompoundButton
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

internal class WaitingRoomCheckedChangeListener(
    private val activity: WaitingRoomActivity
) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        if (!isChecked) {
            if (activity.isMyConference) {
                activity.lifecycleScope.launch { with(activity.viewModel) { clearPassword() } }
            }
        }
    }
}
