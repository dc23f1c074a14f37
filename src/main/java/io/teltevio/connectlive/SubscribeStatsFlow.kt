/*
 * On each collect, subscribes to the upstream pairs of key set and stats map, and yields only the
 * maps meant for its key.
 */
package io.teltevio.connectlive

import org.webrtc.RTCStats

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class SubscribeStatsFlow(
    private val upstream: Flow<Pair<Set<Any>, Map<String, RTCStats>>>,
    private val key: Any
) : Flow<Map<String, RTCStats>> {
    override suspend fun collect(collector: FlowCollector<Map<String, RTCStats>>) {
        upstream.collect(SubscribeStatsFilter(collector, key))
    }
}
