/*
 * Keeps the FlashSync connection's meeting token fresh in a loop that never exits normally. Each
 * round waits three quarters of the last known lifetime, then fetches a new token and passes it to
 * flashSync.
 */
package io.teltevio.videoroomkit.service

import io.teltevio.videoroomkit.VideoRoomKit
import io.teltevio.videoroomkit.tracker.sendFailedToConnectNetwork

import kotlinx.coroutines.delay

internal suspend fun ConferenceService.refreshingToken(
    meetingAccessTokenExpires: Long,
) {
    // delay takes milliseconds, so an expiry of 60000 waits 45000 before refreshing.
    var expires = meetingAccessTokenExpires
    while (true) {
        // Refresh once three quarters of the token lifetime have passed
        delay(expires * 3 / 4)

        try {
            val meetingAccessTokenInfo = VideoRoomKit.refreshMeetingToken()
            // If the new token is null, `!!` throws here, and the catch below treats it as a
            // failed refresh.
            flashSync.updateToken(meetingAccessTokenInfo.meetingAccessToken!!)
            expires = meetingAccessTokenInfo.meetingAccessTokenExpires
        } catch (e: Throwable) {
            // On failure the previous expiry is kept, so the retry waits just as long. The report
            // uses the local participant id, or an empty string when it can't be read.
            sendFailedToConnectNetwork(
                "failed_to_refresh_token",
                try {
                    room.localParticipant
                } catch (e: Throwable) {
                    null
                }?.id ?: "",
                VideoRoomKit.meetingId
            )
        }
    }
}
