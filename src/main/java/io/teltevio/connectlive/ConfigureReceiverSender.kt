/*
 * Sends a Room.ConfigureReceiver JSON-RPC request over the pool's data channel client, setting the
 * pause flag and profile for a single receiver.
 */
package io.teltevio.connectlive

import io.teltevio.connectlive.jsonrpc.Request

internal class ConfigureReceiverSender(
    private val pool: ReceiverPool,
    private val receiverId: String,
) : suspend (Pair<Boolean, ProfileType>) -> Unit {
    /**
     * The pair is read as pause first, then profile. The receivers list always holds exactly one
     * entry for this receiverId. The profile goes out as its id, and 5_000L is passed as send's
     * second argument.
     */
    override suspend fun invoke(params: Pair<Boolean, ProfileType>) {
        val (pause, profile) = params
        pool
            .scope
            .dataChannelClient
            .send(
                Request(
                    mapOf(
                        "version" to "2.0",
                        "receivers" to listOf(
                            mapOf(
                                "receiverId" to receiverId,
                                "pause" to pause,
                                "profile" to profile.id,
                            )
                        )
                    ),
                    method = "Room.ConfigureReceiver"
                ), 5_000L
            )
    }
}
