/*
 * Consumes every touch on the attached view by returning true. Only while the service's meet state
 * is LOBBY and the conference is the user's own does it act. It then hides the soft keyboard,
 * clears focus from the password and meeting-name fields, and calls setMeetingTitle.
 */
package io.teltevio.videoroomkit.ui.waitingroom

import android.content.Context
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import kotlinx.coroutines.flow.asStateFlow
import io.teltevio.videoroomkit.service.MeetState

class WaitingRoomLobbyTouchListener(private val activity: WaitingRoomActivity) : View.OnTouchListener {
    override fun onTouch(view: View, motionEvent: MotionEvent) = true.also {
        with(activity) {
            if (service.meetState.asStateFlow().value is MeetState.LOBBY && isMyConference) {
                (binding.rootView ?: throw IllegalStateException("view is null")).let { view ->
                    (getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(view.windowToken, 0)
                }
                binding.waitingLock.passwordEditText.clearFocus()
                binding.infoBox.videoroomkitMeetingEtName.clearFocus()

                setMeetingTitle()
            }
        }
    }
}
