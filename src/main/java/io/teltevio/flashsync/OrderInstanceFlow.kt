/*
 * Exposes a ListenTopic flow as a Flow<Any>, collecting upstream through OrderInstanceCollector
 * each time it is collected.
 */
package io.teltevio.flashsync

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class OrderInstanceFlow(private val upstream: Flow<ListenTopic<*>>) : Flow<Any> {
    override suspend fun collect(collector: FlowCollector<Any>) {
        upstream.collect(OrderInstanceCollector(collector))
    }
}
