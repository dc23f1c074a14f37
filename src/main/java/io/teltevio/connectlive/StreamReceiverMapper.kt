/*
 * Rebuilds the pool's stream-to-receiver map from the current assignments. When two entries share
 * a stream id, the later one wins.
 */
package io.teltevio.connectlive

import io.teltevio.connectlive.entity.OnStreamChangedParams

internal class StreamReceiverMapper(private val pool: ReceiverPool) {
    suspend fun run(current: Map<String, OnStreamChangedParams>) {
        pool.streamReceiverMap = current.values.associate { it.streamId to it.receiverId }
    }
}
