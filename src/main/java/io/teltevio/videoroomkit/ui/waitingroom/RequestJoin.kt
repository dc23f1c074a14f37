/*
 * Registers a join request for the meeting, then mirrors the visit status at the given path into
 * the view model until it leaves REQUESTED; any outcome other than ACCEPTED deletes the entry and
 * clears the status.
 */
package io.teltevio.videoroomkit.ui.waitingroom

import kotlinx.coroutines.flow.collect

import io.teltevio.flashsync.Connection
import io.teltevio.videoroomkit.VideoRoomKit
import io.teltevio.videoroomkit.api.Request
import io.teltevio.videoroomkit.helper.asString

import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.takeWhile
import kotlinx.coroutines.tasks.asTask

context(viewModel: WaitingRoomViewModel)
suspend fun requestJoin(path: Connection.Path) {
    val displayName = VideoRoomKit.me?.displayName
    try {
        VideoRoomKit.meetClient.registerBooking(
            bearerMeetToken = "Bearer ${VideoRoomKit.token}",
            roomId = VideoRoomKit.meetingId,
            displayName = Request.DisplayName(displayName)
        )

        // Mirror the visit status until it leaves the "REQUESTED" state
        val clearWhenDisconnected =
            path.valueEvents(null)
                .map { event ->
                    path.setEphemeral()
                    (event as Map<*, *>)["status"].asString("")
                }
                .onEach {
                    viewModel._visitStatus.value = it
                }
                .takeWhile {
                    // onEach sees the first non-REQUESTED value before takeWhile ends the flow, so
                    // ACCEPTED or any other final status still reaches the view model.
                    it == "REQUESTED"
                }
        clearWhenDisconnected.collect()
    } finally {
        // This also runs when registration or collection fails or the coroutine is cancelled.
        if (viewModel._visitStatus.value != "ACCEPTED") {
            path.delete().asTask()
            viewModel._visitStatus.value = null
        }
    }
}
