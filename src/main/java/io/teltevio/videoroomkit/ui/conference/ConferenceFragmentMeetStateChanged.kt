/*
 * Reflects the meeting state on the conference screen: connecting shows the progress indicator,
 * connected hides it and enables the bottom bar's camera and microphone toggles, and an error is
 * only logged.
 */
package io.teltevio.videoroomkit.ui.conference

import android.util.Log
import android.view.View
import io.teltevio.videoroomkit.helper.log
import io.teltevio.videoroomkit.service.MeetState

internal suspend fun onMeetStateChanged(state: MeetState, fragment: ConferenceFragment) {
    log("getMeetState = $state")
    if (state is MeetState.CONNECTING) {
        fragment.binding.videoroomkitConnectingProgress.visibility = View.VISIBLE
    } else if (state is MeetState.CONNECTED) {
        fragment.binding.videoroomkitConnectingProgress.visibility = View.GONE
        fragment.binding.videoroomkitPanelBottom.videoroomkitBottomActionBarTbCamera.setEnabled(true)
        fragment.binding.videoroomkitPanelBottom.videoroomkitBottomActionBarTbMic.setEnabled(true)
    } else if (state is MeetState.ERROR) {
        // A throwable without a message is logged as the text null.
        Log.e(state.javaClass.superclass?.name, state.throwable.message.toString())
    }
}
