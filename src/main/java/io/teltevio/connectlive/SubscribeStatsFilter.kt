/*
 * Emits a stats map downstream only when the paired key set contains this subscriber's key, and
 * drops other pairs.
 */
package io.teltevio.connectlive

import org.webrtc.RTCStats

import kotlinx.coroutines.flow.FlowCollector

internal class SubscribeStatsFilter(
    private val collector: FlowCollector<Map<String, RTCStats>>,
    private val key: Any
) :
    FlowCollector<Pair<Set<Any>, Map<String, RTCStats>>> {
    override suspend fun emit(value: Pair<Set<Any>, Map<String, RTCStats>>) {
        value.takeIf { value.first.contains(key) }?.let { collector.emit(it.second) }
    }
}
