/*
 * Adapts a collector of Situation so it takes any T by casting each value, so a non-Situation
 * value fails the cast.
 */
package io.teltevio.videoroomkit.ui.waitingroom

import kotlinx.coroutines.flow.FlowCollector

class SituationCollector <T>(
    private val downstream: FlowCollector<WaitingRoomViewModel.Situation>
) : FlowCollector<T> {

    override suspend fun emit(upstream: T) {
        return downstream.emit(upstream as WaitingRoomViewModel.Situation)
    }
}
