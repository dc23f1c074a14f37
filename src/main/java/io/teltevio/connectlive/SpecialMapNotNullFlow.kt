package io.teltevio.connectlive

import io.teltevio.connectlive.entity.OnStreamChangedParams

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class SpecialMapNotNullFlow(
        private val upstream: SpecialFilterFlow,
) : Flow<OnStreamChangedParams> {
    /**
     * Each collect subscribes to the upstream anew, wrapping the collector so only parsed params
     * reach it.
     */
    override suspend fun collect(collector: FlowCollector<OnStreamChangedParams>) {
        upstream.collect(
                SpecialMapNotNullCollector(
                        downstream = collector
                )
        )
    }
}
