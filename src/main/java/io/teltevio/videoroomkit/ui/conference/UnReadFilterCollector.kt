package io.teltevio.videoroomkit.ui.conference

import io.teltevio.videoroomkit.repository.ReadEvent
import kotlinx.coroutines.flow.FlowCollector

/**
 * Forwards only [ReadEvent.UnRead] events to [collector].
 */
class UnReadFilterCollector(private val collector: FlowCollector<ReadEvent>) :
	FlowCollector<ReadEvent> {
	override suspend fun emit(value: ReadEvent) {
		// Other events are dropped. UnRead values pass on in arrival order.
		if (value is ReadEvent.UnRead) {
			collector.emit(value)
		}
	}
}
