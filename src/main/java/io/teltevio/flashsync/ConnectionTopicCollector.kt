/*
 * Unwraps message events whose payload is a ListenTopic and forwards it; any other payload type is
 * skipped.
 */
package io.teltevio.flashsync

import kotlinx.coroutines.flow.FlowCollector

class ConnectionTopicCollector(
    private val downstream: FlowCollector<ListenTopic<*>>
) : FlowCollector<Connection.DownChannelEvent.OnMessage> {

    override suspend fun emit(value: Connection.DownChannelEvent.OnMessage) {
        val result = value.value as? ListenTopic<*> ?: return
        downstream.emit(result)
    }
}
