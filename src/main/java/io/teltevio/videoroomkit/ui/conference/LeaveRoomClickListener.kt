/*
 * Leave button handler: logs tracking event B4, reports an early exit when the meeting had started
 * and the conference timestamp is below 3, then stops the conference service and finishes the
 * activity.
 */
package io.teltevio.videoroomkit.ui.conference

import android.view.View
import androidx.fragment.app.FragmentActivity
import io.teltevio.videoroomkit.VideoRoomKit
import io.teltevio.videoroomkit.service.ConferenceService
import io.teltevio.videoroomkit.service.MeetState
import io.teltevio.videoroomkit.tracker.Track
import io.teltevio.videoroomkit.tracker.sendExitIn3m
import kotlinx.coroutines.flow.asStateFlow

class LeaveRoomClickListener(private val fragment: ConferenceFragment) :
    View.OnClickListener {
    override fun onClick(view: View) {
        VideoRoomKit.tracker.log(Track.Event.B4)
        // Only CONNECTED, TIME_EXPIRED and ERROR states pass the check below; the timestamp must
        // be a Number and is truncated by toInt, so 2.9 reports an exit and 3 does not.
        val state: MeetState = fragment.service.meetState.asStateFlow().value
        // Report an early exit when a started meeting is left within three minutes
        if (state != MeetState.IDLE && state !is MeetState.LOBBY && state != MeetState.CONNECTING &&
            state != MeetState.ALREADY_FULL &&
            (state == MeetState.CONNECTED || state == MeetState.TIME_EXPIRED || state is MeetState.ERROR) &&
            (fragment.service.conferenceTimeStamp.value as Number).toInt() < 3
        ) {
            sendExitIn3m(
                "leave_in_3m",
                fragment.service.room.localParticipant.id,
                VideoRoomKit.meetingId,
            )
        }
        // The service is stopped before the activity finishes.
        val activity: FragmentActivity = fragment.requireActivity()
        ConferenceService.stop(activity)
        fragment.requireActivity().finish()
    }
}
