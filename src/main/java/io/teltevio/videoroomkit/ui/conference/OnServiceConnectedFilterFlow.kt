/*
 * Re-emits read events from a shared flow through a collector that passes them on only while the
 * fragment's chat fragment is not visible. Like any SharedFlow collection, this never completes
 * normally.
 */
package io.teltevio.videoroomkit.ui.conference

import io.teltevio.videoroomkit.repository.ReadEvent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.SharedFlow

class OnServiceConnectedFilterFlow(
    private val upstream: SharedFlow<ReadEvent>,
    private val fragment: ConferenceFragment,
) : Flow<ReadEvent> {
    override suspend fun collect(collector: FlowCollector<ReadEvent>) {
        this.upstream.collect(OnServiceConnectedFilterCollector(collector, this.fragment))
    }
}
