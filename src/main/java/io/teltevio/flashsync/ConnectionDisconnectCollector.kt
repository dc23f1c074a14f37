/*
 * Forwards only the OnDisconnected down-channel event to the wrapped collector, dropping every
 * other event without error.
 */
package io.teltevio.flashsync

import kotlinx.coroutines.flow.FlowCollector

class ConnectionDisconnectCollector(
    private val downstream: FlowCollector<Connection.DownChannelEvent>
) : FlowCollector<Connection.DownChannelEvent> {

    override suspend fun emit(value: Connection.DownChannelEvent) {
        if (value != Connection.DownChannelEvent.OnDisconnected) {
            return
        }

        downstream.emit(value)
    }

}
