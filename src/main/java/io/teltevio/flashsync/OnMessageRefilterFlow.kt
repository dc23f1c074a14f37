package io.teltevio.flashsync

import io.teltevio.flashsync.Connection.DownChannelEvent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.SharedFlow

/**
 * Same filtering as OnMessageFilterFlow, for an upstream already typed as OnMessage events.
 */
class OnMessageRefilterFlow(
    private val upstream: SharedFlow<DownChannelEvent.OnMessage>
) : Flow<DownChannelEvent.OnMessage> {
    override suspend fun collect(collector: FlowCollector<DownChannelEvent.OnMessage>) {
        upstream.collect(OnMessageRefilterCollector(collector))
    }
}
