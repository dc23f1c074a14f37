/*
 * Forwards only Close states from a FlashSync state stream to the downstream collector and drops
 * every other state.
 */
package io.teltevio.videoroomkit.service

import io.teltevio.flashsync.FlashSync

import kotlinx.coroutines.flow.FlowCollector

class CloseFilterCollector(
    private val downstream: FlowCollector<FlashSync.State>,
) : FlowCollector<FlashSync.State> {
    override suspend fun emit(value: FlashSync.State) {
        if (value == FlashSync.State.Close) {
            downstream.emit(value)
        }
    }
}
