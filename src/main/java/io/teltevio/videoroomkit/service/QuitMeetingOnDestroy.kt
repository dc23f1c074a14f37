/*
 * Asks meetClient to quit VideoRoomKit's current meeting, sending the stored token as a Bearer
 * credential.
 */
package io.teltevio.videoroomkit.service

import io.teltevio.videoroomkit.VideoRoomKit

internal suspend fun quitMeetingOnDestroy() {
    VideoRoomKit.run {
        meetClient.quitMeeting("Bearer $token", meetingId)
    }
}
