/*
 * Shows a cancelable alert for a failed meeting connection, and any dismissal of it ends the
 * waiting room.
 */
package io.teltevio.videoroomkit.ui.waitingroom

import androidx.appcompat.app.AlertDialog
import com.jalroro.kakaowork.R
import io.teltevio.videoroomkit.service.ConferenceService

internal suspend fun showConnectFailDialog(activity: WaitingRoomActivity) {
    AlertDialog.Builder(activity)
        .setTitle(activity.getString(R.string.videoroomkit_meeting_connect_fail))
        .setMessage(activity.getString(R.string.videoroomkit_try_again_message))
        .setOnDismissListener {
            // Confirm, back and outside taps all dismiss, so each path stops the conference
            // service before finishing.
            ConferenceService.stop(activity)
            activity.finish()
        }
        .setPositiveButton(activity.getString(R.string.videoroomkit_confirm), null)
        .setCancelable(true)
        .create()
        .show()
}
