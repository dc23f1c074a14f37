/*
 * Reacts to a waiting-room result string. "ACCEPTED" disposes the camera, if one exists, and
 * launches the conference; "DENIED" shows an alert; any other value is ignored.
 */
package io.teltevio.videoroomkit.ui.waitingroom

import androidx.appcompat.app.AlertDialog
import com.jalroro.kakaowork.R
import io.teltevio.videoroomkit.VideoRoomKit

internal class WaitingRoomResultObserver(
    private val activity: WaitingRoomActivity
) : (String) -> Unit {
    override fun invoke(value: String) {
        if (value == "ACCEPTED") {
            activity.camera?.dispose()
            activity.launchConference(null, null)
        } else if (value == "DENIED") {
            // "OWNER_ONLY" selects the owner-specific denial text; any other approval setting,
            // including null, gets the generic one.
            val messageRes: Int = if (VideoRoomKit.approvalPermission == "OWNER_ONLY") {
                R.string.videoroomkit_waiting_request_deny_for_owner_only
            } else {
                R.string.videoroomkit_waiting_request_deny
            }
            // The alert has only an OK button with a null listener, so tapping it just dismisses
            // the dialog.
            AlertDialog.Builder(activity).also {
                it.setMessage(messageRes)
            }.setPositiveButton(android.R.string.ok, null).show()
        }
    }
}
