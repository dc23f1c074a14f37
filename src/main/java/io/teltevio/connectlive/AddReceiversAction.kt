/*
 * Asks the server over the data channel to add video receivers to a negotiation, then waits for
 * its answering offer. It applies that offer through the session scope and appends the offered
 * receiver ids to the pool.
 */
package io.teltevio.connectlive

import io.teltevio.connectlive.entity.OnOfferParams
import io.teltevio.connectlive.jsonrpc.JsonRpcClient
import io.teltevio.connectlive.jsonrpc.Request

internal class AddReceiversAction(
    private val scope: SessionScope,
    private val videoCount: Int,
    private val pool: ReceiverPool,
) {
    suspend fun run(negotiation: SessionScope.Negotiation): Int {
        val client: JsonRpcClient = scope.dataChannelClient
        // Each of the videoCount receivers is requested as a video entry. With videoCount 2 the
        // list holds two {type: video} maps, and the empty audio range adds none.
        client.send(
            Request(
                mapOf(
                    "version"       to "2.0",
                    "negotiationId" to negotiation.negotiationId,
                    "receivers"     to (
                        (0 until videoCount).map { "video" } +
                        (0 until 0).map          { "audio" }
                    ).map { mapOf("type" to it) },
                ),
                "Room.AddReceiver",
            ),
            5000L,
        )
        // The server answers the request with a new offer carrying the added receivers
        val params: OnOfferParams = scope.offerOf(negotiation.negotiationId).await()
        // A null receivers list counts as empty, so the pool is left unchanged and 0 is returned.
        val incomingRxIds = params.receivers ?: emptyList()
        scope.handleOffer(params, null, null)
        pool.receivers.value += incomingRxIds
        return incomingRxIds.size
    }
}
