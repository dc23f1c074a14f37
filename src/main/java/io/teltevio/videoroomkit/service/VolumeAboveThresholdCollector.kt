/*
 * Passes only values strictly above 50 downstream; for example, 51 is emitted and 50 is dropped.
 */
package io.teltevio.videoroomkit.service

import kotlinx.coroutines.flow.FlowCollector

class VolumeAboveThresholdCollector(
    private val downstream: FlowCollector<Int>,
) : FlowCollector<Int> {
    override suspend fun emit(it: Int) {
        if (it > 50) {
            downstream.emit(it)
        }
    }
}
