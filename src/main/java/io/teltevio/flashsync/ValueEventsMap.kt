/*
 * Adapts an untyped upstream into a stream of value maps taken from each ApplyEvent.
 */
package io.teltevio.flashsync

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class ValueEventsMap(
    private val upstream: Flow<*>
) : Flow<Map<String, Any?>> {
    override suspend fun collect(collector: FlowCollector<Map<String, Any?>>) {
        // Each element is cast to ApplyEvent, so any other type throws; a null value is emitted as
        // an empty map.
        upstream.collect { value ->
            collector.emit(
                (value as ApplyEvent).value ?: emptyMap()
            )
        }
    }
}
