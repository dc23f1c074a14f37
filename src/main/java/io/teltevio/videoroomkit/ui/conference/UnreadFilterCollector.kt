package io.teltevio.videoroomkit.ui.conference

import io.teltevio.videoroomkit.repository.ReadEvent

import kotlinx.coroutines.flow.FlowCollector

/**
 * [FlowCollector] that forwards only [ReadEvent.UnRead] emits downstream and drops
 * every other [ReadEvent].
 */
internal class UnreadFilterCollector(
    private val downstream: FlowCollector<ReadEvent>,
) : FlowCollector<ReadEvent> {
    override suspend fun emit(value: ReadEvent) {
        if (value is ReadEvent.UnRead) downstream.emit(value)
    }
}
