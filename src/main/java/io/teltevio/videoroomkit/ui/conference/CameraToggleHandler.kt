/*
 * Reacts to a tap on the camera toggle. While this device shares its screen, it shows a dialog
 * offering to stop sharing and reverts the button. Otherwise it logs the new checked state and
 * hands that state to the service as the local video switch.
 */
package io.teltevio.videoroomkit.ui.conference

import android.app.AlertDialog
import android.widget.ToggleButton
import com.jalroro.kakaowork.R
import io.teltevio.videoroomkit.VideoRoomKit
import io.teltevio.videoroomkit.service.screencapture.ScreenShareState
import io.teltevio.videoroomkit.tracker.Track

class CameraToggleHandler(
    private val fragment: ConferenceFragment,
) : Function1<Any?, Any> {
    override fun invoke(arg: Any?): Any {
        // Any argument that is not a ToggleButton throws ClassCastException here, and the result
        // is always Unit.
        invoke(arg as ToggleButton)
        return Unit
    }

    private fun invoke(button: ToggleButton) {
        // The camera cannot be used while this device shares its screen
        if ((fragment.service.screenShareChannel.bindState.value is ScreenShareState.MyScreen)) {
            AlertDialog.Builder(fragment.context)
                .setTitle(fragment.getString(R.string.videoroomkit_dialog_title_cannot_use_camera_screen_share))
                .setPositiveButton(android.R.string.ok, DismissDialogClickListener())
                .setNegativeButton((fragment.getString(R.string.videoroomkit_stop_screen_share)), StopScreenShareClickListener(fragment))
                .show()
            // Reset to unchecked so the button does not show the camera as on while the camera
            // stays unused.
            button.isChecked = false
        } else {
            VideoRoomKit.tracker.log(Track.Event.B2) { button.isChecked }
            fragment.service.setLocalVideoEnabled(button.isChecked)
        }
    }
}
