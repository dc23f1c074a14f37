package io.teltevio.videoroomkit.ui

import io.teltevio.videoroomkit.VideoRoomKit
import videoroomkit.shared.core.api.request.MeetingNameRequest

/**
 * Renames the current meeting. Request failures propagate to the calling coroutine's scope.
 */
internal class MeetingNameUpdater(private val name: String) {
    suspend fun run() {
        VideoRoomKit.meetClient.updateMeeting(
            "Bearer ${VideoRoomKit.token}",
            VideoRoomKit.meetingId,
            MeetingNameRequest(name)
        )
    }
}
