/*
 * Wraps an upstream topic flow so that each collection passes through OrderFilterCollector and
 * emits only Order-bearing events.
 */
package io.teltevio.flashsync

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class OrderFilterFlow(private val upstream: Flow<ListenTopic<*>>) : Flow<ListenTopic<*>> {
    override suspend fun collect(collector: FlowCollector<ListenTopic<*>>) {
        upstream.collect(OrderFilterCollector(collector))
    }
}
