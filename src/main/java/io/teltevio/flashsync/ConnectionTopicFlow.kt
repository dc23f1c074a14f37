/*
 * Turns message events into their ListenTopic payloads; each collect wraps the caller's collector
 * in a new ConnectionTopicCollector.
 */
package io.teltevio.flashsync

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ConnectionTopicFlow(
    private val upstream: Flow<Connection.DownChannelEvent.OnMessage>
) : Flow<ListenTopic<*>> {

    override suspend fun collect(collector: FlowCollector<ListenTopic<*>>) {
        upstream.collect(ConnectionTopicCollector(collector))
    }

}
