/*
 * Renames the current meeting by sending the given name through the shared meet client, with the
 * stored token as a bearer authorization header and the stored meeting id.
 */
package io.teltevio.videoroomkit.ui

import io.teltevio.videoroomkit.VideoRoomKit
import io.teltevio.videoroomkit.api.Request

internal class MeetingNameUpdater(private val name: String) {
    suspend fun run() {
        VideoRoomKit.meetClient.setMeetingName(
            "Bearer ${VideoRoomKit.token}",
            VideoRoomKit.meetingId,
            Request.SetMeetingTitle(name)
        )
    }
}
