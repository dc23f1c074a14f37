/*
 * Unwraps message events whose payload is UpdateData and forwards it; any other payload type is
 * skipped silently.
 */
package io.teltevio.flashsync

import kotlinx.coroutines.flow.FlowCollector

class ConnectionUpdateCollector(
    private val downstream: FlowCollector<UpdateData>
) : FlowCollector<Connection.DownChannelEvent.OnMessage> {

    override suspend fun emit(value: Connection.DownChannelEvent.OnMessage) {
        val result = value.value as? UpdateData ?: return
        downstream.emit(result)
    }

}
