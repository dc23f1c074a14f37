/*
 * Sends a booking status change for one waiting entry to the meeting client, authorized with the
 * kit's bearer token.
 */
package io.teltevio.videoroomkit.service

import io.teltevio.videoroomkit.VideoRoomKit
import io.teltevio.videoroomkit.api.Request
import io.teltevio.videoroomkit.entity.Waiting

suspend fun markWaitingStatusRequest(waiting: Waiting, status: String) {
    VideoRoomKit.meetClient.manageBooking(
        "Bearer ${VideoRoomKit.token}",
        VideoRoomKit.meetingId,
        waiting.uuid.value,
        Request.BookingStatus(status),
    )
}
