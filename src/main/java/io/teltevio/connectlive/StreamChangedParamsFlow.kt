/*
 * Adapts a Request flow into an OnStreamChangedParams flow by collecting upstream through
 * StreamChangedParamsCollector.
 */
package io.teltevio.connectlive

import io.teltevio.connectlive.entity.OnStreamChangedParams

import io.teltevio.connectlive.jsonrpc.Request
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class StreamChangedParamsFlow(
        private val upstream: Flow<Request>,
) : Flow<OnStreamChangedParams> {
    /**
     * Each collect call starts its own upstream collection. Nothing is buffered or shared between
     * collectors.
     */
    override suspend fun collect(collector: FlowCollector<OnStreamChangedParams>) {
        upstream.collect(
                StreamChangedParamsCollector(
                        downstream = collector
                )
        )
    }
}
