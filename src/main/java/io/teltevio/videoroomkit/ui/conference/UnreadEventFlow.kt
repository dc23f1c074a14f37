package io.teltevio.videoroomkit.ui.conference

import io.teltevio.videoroomkit.repository.ReadEvent

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/** See [UnreadFilterCollector]. Wraps a `Flow<ReadEvent>` and drops everything but `UnRead`. */
internal class UnreadEventFlow(
    private val source: Flow<ReadEvent>,
) : Flow<ReadEvent> {
    override suspend fun collect(collector: FlowCollector<ReadEvent>) {
        source.collect(UnreadFilterCollector(collector))
    }
}
