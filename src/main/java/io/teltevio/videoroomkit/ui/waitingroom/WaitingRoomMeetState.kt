/*
 * Reacts to conference state changes on the waiting-room screen. ERROR shows an alert that
 * finishes the activity when dismissed. LOBBY decides ownership, sets up the lock switch and
 * reveals the lobby controls. All other states are ignored.
 */
package io.teltevio.videoroomkit.ui.waitingroom

import android.view.MotionEvent
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import com.jalroro.kakaowork.R
import io.teltevio.videoroomkit.VideoRoomKit
import io.teltevio.videoroomkit.service.MeetState

internal fun handleMeetState(activity: WaitingRoomActivity, state: MeetState) {
    when (state) {
        is MeetState.ERROR -> {
            AlertDialog.Builder(activity)
                .setMessage(R.string.videoroomkit_failed_to_start_conference)
                .setPositiveButton(android.R.string.ok, null)
                .setOnDismissListener { activity.finish() }
                .create().apply {
                    // Outside taps cannot close it, so finish comes through OK or back.
                    setCanceledOnTouchOutside(false)
                    show()
                }
        }

        is MeetState.LOBBY -> {
            // Ownership is a plain uid match against the current user.
            activity.isMyConference = VideoRoomKit.me?.id == state.lobbyInfo.uid
            activity.binding.infoBox.lockSwitch.apply {
                isChecked = state.lobbyInfo.hasPassword
                visibility = if (activity.isMyConference) View.VISIBLE else View.GONE

                // A password is mandatory, so the switch only explains why it can't be toggled
                if (VideoRoomKit.requiredPassword == "ALWAYS") {
                    alpha = 0.3f
                    setOnTouchListener { _, event ->
                        if (event.action == MotionEvent.ACTION_UP) {
                            Toast.makeText(
                                context,
                                R.string.videoroomkit_disabled_function,
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                        // Returning true consumes every touch, so the switch never toggles, and
                        // only the finger lift shows the toast.
                        true
                    }
                }
            }
            activity.binding.contentSwitcher.visibility = View.VISIBLE
            activity.binding.mediaActions.visibility = View.VISIBLE
            // Entry is allowed when there is no password, it was already verified, or the user is
            // the owner; a guest facing a locked room gets false.
            activity.viewModel.verifyPassword(
                !state.lobbyInfo.hasPassword || activity.viewModel.verifyPassword.value || activity.isMyConference
            )
        }

        else -> Unit
    }
}
