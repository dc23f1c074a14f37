/*
 * Refreshes the waiting room's meeting-name views for a display name. Calendar-created meetings
 * show a calendar icon, and a tap gives a throttled notice that attendees cannot rename the
 * meeting. In other meetings the owner gets an underlined label, and tapping it asks for the
 * editable field. Both paths then write the name into the edit and text views and store it as the
 * prior name.
 */
package io.teltevio.videoroomkit.ui.waitingroom

import android.view.View
import androidx.core.content.ContextCompat
import com.jalroro.kakaowork.R
import io.teltevio.videoroomkit.api.Response
import io.teltevio.videoroomkit.helper.OnThrottleClickListener

internal fun WaitingRoomActivity.updateMeetingName(displayName: String, lobby: Response.Lobby?) {
    // A null lobby counts as not calendar-created.
    val calendarMeeting = lobby?.createdBy == "CALENDAR"
    if (calendarMeeting) {
        with(binding.infoBox) {
            videoroomkitMeetingDisplayName.also {
                it.visibility = when (displayName.isNotEmpty()) {
                    true -> View.VISIBLE
                    else -> View.GONE
                }
                it.setOnClickListener(
                    OnThrottleClickListener(
                        {
                            scrollToMeasureTool?.showMessage(
                                getString(R.string.videoroomkit_attendee_can_not_change_meeting_name)
                            )
                        },
                        3000L
                    )
                )
            }
            videoroomkitMeetingTvName.setCompoundDrawablesRelativeWithIntrinsicBounds(
                ContextCompat.getDrawable(this@updateMeetingName, R.drawable.videoroomkit_calendar),
                null,
                null,
                null
            )
        }
    } else {
        binding.infoBox.videoroomkitMeetingDisplayName.also {
            it.background =
                when (isMyConference) {
                    true -> ContextCompat.getDrawable(
                        binding.rootView.context,
                        R.drawable.videoroomkit_text_underline
                    )
                    else -> null
                }
            if (isMyConference) it.setOnClickListener {
                getEditableText().needShow = true
            }
            // The label is hidden while the edit field has focus or the name is empty. For
            // example, a non-empty name with an unfocused editor shows it.
            it.visibility =
                if (binding.infoBox.videoroomkitMeetingEtName.hasFocus() ||
                    displayName.isEmpty())
                    View.GONE
                else
                    View.VISIBLE
        }
    }

    binding.infoBox.videoroomkitMeetingEtName.setText(displayName)

    binding.infoBox.videoroomkitMeetingTvName.setText(displayName)

    // This is read back from the edit field after setText, so priorName matches what the field now
    // holds.
    this.priorName = binding.infoBox.videoroomkitMeetingEtName.text.toString()
}
