/*
 * Reacts to the waiting-room camera toggle by showing either the preview or the avatar. The
 * camera-switch button is enabled only while the camera is on, and the view model is told the new
 * state. Once VideoRoomKit.me is set, the toggle is sent as event A3; before that, only
 * changeCameraBeforePrepared is flagged.
 */
package io.teltevio.videoroomkit.ui.waitingroom

import android.view.View
import android.widget.CompoundButton
import io.teltevio.videoroomkit.VideoRoomKit
import io.teltevio.videoroomkit.tracker.Track

internal class WaitingRoomCameraCheckListener(private val activity: WaitingRoomActivity) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        // 서비스 유무 여부와 상관없이, 보이는 것은 변경해야함.
        with(activity) {
            binding.videoroomkitWaitingPreview.visibility = if (isChecked) View.VISIBLE else View.GONE
            binding.imvAvatarImage.visibility = if (isChecked) View.INVISIBLE else View.VISIBLE
            binding.videoroomkitWaitingImvSwitch.isEnabled = isChecked
            viewModel.cameraActivate(isChecked)

            if (VideoRoomKit.me != null) {
                WaitingRoomActivity.sendToggleEvent(isChecked, Track.Event.A3)
            } else {
                changeCameraBeforePrepared = true
            }
        }
    }
}
