/*
 * Wraps an update stream as a Flow that forwards only the updates whose path equals this path.
 */
package io.teltevio.flashsync

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class SubscribeUpdateDataFilter(
    private val upstream: Flow<UpdateData>,
    private val path: Connection.Path
) : Flow<UpdateData> {
    override suspend fun collect(collector: FlowCollector<UpdateData>) {
        upstream.collect { value ->
            if (value.path != path.path) return@collect

            // Emitting inside the upstream collection keeps the order and lets a slow collector
            // suspend the upstream.
            collector.emit(value)
        }
    }
}
