/*
 * Wraps an upstream Int flow so each collection forwards only values above 50 to the collector.
 */
package io.teltevio.videoroomkit.service

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class VolumeAboveThresholdFlow(
    private val upstream: Flow<Int>,
) : Flow<Int> {
    override suspend fun collect(collector: FlowCollector<Int>) {
        upstream.collect(VolumeAboveThresholdCollector(collector))
    }
}
