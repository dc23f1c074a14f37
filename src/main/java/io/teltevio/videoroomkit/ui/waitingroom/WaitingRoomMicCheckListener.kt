/*
 * Sends a mic toggle as event A2 once VideoRoomKit.me is set; before that it only sets the
 * activity's changeMicBeforePrepared flag.
 */
package io.teltevio.videoroomkit.ui.waitingroom

import android.widget.CompoundButton
import io.teltevio.videoroomkit.VideoRoomKit
import io.teltevio.videoroomkit.tracker.Track

internal class WaitingRoomMicCheckListener(private val activity: WaitingRoomActivity) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        if (VideoRoomKit.me != null) WaitingRoomActivity.sendToggleEvent(isChecked, Track.Event.A2) else activity.changeMicBeforePrepared = true
    }
}
