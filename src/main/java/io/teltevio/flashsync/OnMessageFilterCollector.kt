/*
 * Forwards only OnMessage events from an untyped upstream to the typed downstream collector and
 * drops every other value, including null.
 */
package io.teltevio.flashsync

import io.teltevio.flashsync.Connection.DownChannelEvent
import kotlinx.coroutines.flow.FlowCollector

class OnMessageFilterCollector(
    private val downstream: FlowCollector<DownChannelEvent.OnMessage>
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        if (value is DownChannelEvent.OnMessage) {
            downstream.emit(value)
        }
    }
}
