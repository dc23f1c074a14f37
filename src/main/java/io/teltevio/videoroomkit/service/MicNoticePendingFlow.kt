/*
 * Wraps an upstream Int flow so each collection passes values only while mic notices remain
 * pending, checked per value.
 */
package io.teltevio.videoroomkit.service

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class MicNoticePendingFlow(
    private val upstream: Flow<Int>,
    private val service: ConferenceService,
) : Flow<Int> {
    override suspend fun collect(collector: FlowCollector<Int>) {
        upstream.collect(MicNoticePendingCollector(collector, service))
    }
}
