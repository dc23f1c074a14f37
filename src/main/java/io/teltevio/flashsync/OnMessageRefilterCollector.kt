/*
 * Uses the same type check as OnMessageFilterCollector, forwarding OnMessage events downstream and
 * discarding any other value, including null.
 */
package io.teltevio.flashsync

import io.teltevio.flashsync.Connection.DownChannelEvent
import kotlinx.coroutines.flow.FlowCollector

class OnMessageRefilterCollector(
    private val downstream: FlowCollector<DownChannelEvent.OnMessage>
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        if (value is DownChannelEvent.OnMessage) {
            downstream.emit(value)
        }
    }
}
