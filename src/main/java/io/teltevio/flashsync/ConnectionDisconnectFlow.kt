/*
 * Wraps an upstream event flow so each collection goes through a new
 * ConnectionDisconnectCollector, leaving only OnDisconnected events.
 */
package io.teltevio.flashsync

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ConnectionDisconnectFlow(
    private val upstream: Flow<Connection.DownChannelEvent>
) : Flow<Connection.DownChannelEvent> {

    override suspend fun collect(collector: FlowCollector<Connection.DownChannelEvent>) {
        upstream.collect(ConnectionDisconnectCollector(collector))
    }

}
