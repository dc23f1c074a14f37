/*
 * Fills a ConnectLive sign-in builder with the service id, meeting access token and REST endpoint
 * from VideoRoomKit, and installs an error handler bound to this service and tracking key.
 */
package io.teltevio.videoroomkit.service

import io.teltevio.connectlive.ConnectLive
import io.teltevio.videoroomkit.VideoRoomKit

class ConferenceServiceSignInSetup(
    private val service: ConferenceService,
    private val trackingKey: String,
) : (ConnectLive.SignInBuilder) -> Unit {

    override fun invoke(signInBuilder: ConnectLive.SignInBuilder) {
        // These values are read when invoke runs, not when this object is created.
        signInBuilder.serviceId = VideoRoomKit.connectLiveServiceId
        signInBuilder.token = VideoRoomKit.meetingToken.meetingAccessToken
        signInBuilder.endpoint = VideoRoomKit.connectLiveRestUrl
        signInBuilder.errorHandler = ConferenceServiceSignInErrorHandler(signInBuilder, service, trackingKey)
    }
}
