/*
 * From each map of receiver ids to stream-change params, forwards only the entry for this
 * receiver.
 */
package io.teltevio.connectlive

import io.teltevio.connectlive.entity.OnStreamChangedParams

import kotlinx.coroutines.flow.FlowCollector

internal class StreamStateReceiverCollector(
        private val downstream: FlowCollector<OnStreamChangedParams>,
        private val receiverId: String,
) : FlowCollector<Map<String, OnStreamChangedParams>> {
    override suspend fun emit(value: Map<String, OnStreamChangedParams>) {
        // A map without this receiverId makes emit return early, so nothing is emitted for it.
        downstream.emit(value[receiverId] ?: return)
    }
}
