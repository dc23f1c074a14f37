/*
 * Exposes only the OnMessage events of a shared down-channel event stream as a typed flow, and
 * each collect subscribes to the upstream through OnMessageFilterCollector.
 */
package io.teltevio.flashsync

import io.teltevio.flashsync.Connection.DownChannelEvent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.SharedFlow

class OnMessageFilterFlow(
    private val upstream: SharedFlow<DownChannelEvent?>
) : Flow<DownChannelEvent.OnMessage> {
    override suspend fun collect(collector: FlowCollector<DownChannelEvent.OnMessage>) {
        upstream.collect(OnMessageFilterCollector(collector))
    }
}
