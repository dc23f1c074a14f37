/*
 * This error handler is attached during sign-in and logs every error. Non-fatal errors go no
 * further than the log. Fatal ones are reported as failed_to_connect_mediaserver with the local
 * participant id and the tracking key, and then the message is handed to onErrorService as a
 * Throwable.
 */
package io.teltevio.videoroomkit.service

import io.teltevio.connectlive.ConnectLive
import io.teltevio.connectlive.ErrorHandler
import io.teltevio.videoroomkit.helper.log
import io.teltevio.videoroomkit.tracker.sendFailedToConnectNetwork

class ConferenceServiceSignInErrorHandler(
    signInBuilder: ConnectLive.SignInBuilder,
    private val service: ConferenceService,
    private val trackingKey: String,
) : ErrorHandler {

    override fun handle(code: Int, message: String, isFatal: Boolean) {
        val conferenceService = service
        log("onError signIn code:" + code + " / message:" + message + " / isFatal:" + isFatal)
        if (isFatal) {
            // The room may not be ready yet, so a failure here only means there is no participant id.
            val localParticipant = runCatching { conferenceService.room.localParticipant }.getOrNull()
            val id = localParticipant?.id
            sendFailedToConnectNetwork("failed_to_connect_mediaserver", id ?: "", trackingKey)
            // Only the message reaches the service; the code is logged but not passed on.
            conferenceService.onErrorService(Throwable(message))
        }
    }
}
