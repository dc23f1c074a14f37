package io.teltevio.videoroomkit.service

import io.teltevio.videoroomkit.VideoRoomKit
import io.teltevio.videoroomkit.tracker.sendFailedToConnectNetwork

// Reports a failed FlashSync connection and passes the error to the service
class ConferenceServiceCheckInErrorHandler(private val service: ConferenceService, private val roomId: String) :
    (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        // The failure is reported first, then the error is handed to the service.
        sendFailedToConnectNetwork("failed_to_connect_flashsync",
            roomId,
            VideoRoomKit.meetingId)
        service.onErrorService(error)
    }
}
