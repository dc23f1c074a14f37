/*
 * Turns message events into their UpdateData payloads; each collect wraps the caller's collector
 * in a new ConnectionUpdateCollector.
 */
package io.teltevio.flashsync

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ConnectionUpdateFlow(
    private val upstream: Flow<Connection.DownChannelEvent.OnMessage>
) : Flow<UpdateData> {

    override suspend fun collect(collector: FlowCollector<UpdateData>) {
        upstream.collect(ConnectionUpdateCollector(collector))
    }

}
