/*
 * Wraps an upstream Int flow so each collection filters values through a collector gated on a zero
 * mic notice count.
 */
package io.teltevio.videoroomkit.service

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class MicNoticeNoneFlow(
    private val upstream: Flow<Int>,
    private val service: ConferenceService,
) : Flow<Int> {
    override suspend fun collect(collector: FlowCollector<Int>) {
        upstream.collect(MicNoticeNoneCollector(collector, service))
    }
}
