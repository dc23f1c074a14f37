/*
 * Routes room requests from the server to the session scope's pending offer for the matching
 * negotiation id; requests with any other method are ignored.
 */
package io.teltevio.connectlive

import io.teltevio.connectlive.entity.OnErrorParams
import io.teltevio.connectlive.entity.OnOfferParams
import io.teltevio.connectlive.jsonrpc.Request
import io.teltevio.connectlive.jsonrpc.parseTo

internal fun handleRoomRequest(request: Request, sessionScope: SessionScope) {
    when (request.method) {
        "Room.OnOffer" -> {
            // checkNotNull throws IllegalStateException when the request has no params or they
            // parse to null.
            val onOfferParams = checkNotNull(request._params?.parseTo(OnOfferParams::class.java))
            sessionScope.offerOf(onOfferParams.negotiationId).complete(onOfferParams)
        }

        "Room.OnError" -> {
            val onErrorParams = checkNotNull(request._params?.parseTo(OnErrorParams::class.java))
            // An error reply without a negotiation id completes no offer.
            onErrorParams.error.negotiationId?.also {
                sessionScope.offerOf(it).completeExceptionally(onErrorParams.exception())
            }
        }
    }
}
