/*
 * Builds a FlashSync client from the current meeting token, deriving the event and instruction
 * endpoints from one base API URL.
 */
package io.teltevio.videoroomkit.service

import androidx.media3.extractor.text.`CueDecoder$$ExternalSyntheticLambda0`
import io.teltevio.flashsync.FlashSync
import io.teltevio.videoroomkit.VideoRoomKit
import okhttp3.HttpUrl.Companion.toHttpUrl

class ConferenceServiceLambda7 : () -> Any {

    override fun invoke(): Any {
        // removeSuffix drops at most one trailing slash, so a base ending in api/ yields
        // api/v1/events rather than a double slash.
        val cc = VideoRoomKit.meetingToken.resource.vscApiUrl.removeSuffix("/")
        val ciid = VideoRoomKit.meetingToken.resource.serviceId
        // toHttpUrl throws IllegalArgumentException if the joined text is not a valid http or
        // https URL.
        val eventsUrl = (cc + "/v1/events").toHttpUrl()
        val instructionsUrl = (cc + "/v1/instructions").toHttpUrl()
        return FlashSync(ciid, eventsUrl, instructionsUrl, `CueDecoder$$ExternalSyntheticLambda0`())
    }
}
