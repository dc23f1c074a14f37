/*
 * Logs event A6 on each check change, passing a block that calls toggle with the new checked
 * state.
 */
package io.teltevio.videoroomkit.ui.waitingroom

import android.widget.CompoundButton
import io.teltevio.videoroomkit.VideoRoomKit
import io.teltevio.videoroomkit.tracker.Track

class WaitingRoomTrackCheckListener : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        VideoRoomKit.tracker.log(Track.Event.A6) { toggle(isChecked) }
    }
}
