/*
 * Asks the server over the data channel to drop the given streams from a negotiation, logs the
 * request, then handles that negotiation's next offer.
 */
package io.teltevio.connectlive

import io.teltevio.connectlive.jsonrpc.Request

suspend fun Room.removeStreams(
    scope: SessionScope,
    negotiation: SessionScope.Negotiation,
    streamIds: List<Int>
) {
    val dataChannelClient = scope.dataChannelClient
    val negotiationId = negotiation.negotiationId
    dataChannelClient.send(
        Request(
            mapOf(
                "version" to "2.0",
                "negotiationId" to negotiationId,
                "streams" to streamIds.map { mapOf("streamId" to it) }
            ),
            "Room.RemoveStream"
        ),
        5000L
    )
    provision.logger.logi("Unpublish ${negotiation.negotiationId} $streamIds")
    // Suspends until an offer for this negotiation arrives, then handles it.
    scope.handleOffer(scope.offerOf(negotiation.negotiationId).await(), null, null)
}
