/*
 * Presents an untyped flow as a flow of Situation, passing each upstream value through a casting
 * SituationCollector when collected.
 */
package io.teltevio.videoroomkit.ui.waitingroom

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class SituationFlow(val upstream: Flow<Any?>) : Flow<WaitingRoomViewModel.Situation> {

	override suspend fun collect(downstream: FlowCollector<WaitingRoomViewModel.Situation>) {
		upstream.collect(SituationCollector(downstream))
	}
}
