package io.teltevio.videoroomkit.ui.conference

import io.teltevio.videoroomkit.repository.ReadEvent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.SharedFlow

/**
 * [Flow] of [ReadEvent] that re-emits only the [ReadEvent.UnRead] entries.
 */
class UnReadFilterFlow(private val flow: SharedFlow<ReadEvent>) :
	Flow<ReadEvent> {
	override suspend fun collect(collector: FlowCollector<ReadEvent>) {
		// Each collect subscribes to the shared flow anew. A SharedFlow never completes, so this
		// runs until cancelled.
		flow.collect(UnReadFilterCollector(collector))
	}
}
