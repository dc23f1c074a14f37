/*
 * Keeps events whose value is a TopicInfo holding an Order; as? turns any other value into null,
 * so those events are dropped.
 */
package io.teltevio.flashsync

import kotlinx.coroutines.flow.FlowCollector

class OrderFilterCollector(private val downstream: FlowCollector<ListenTopic<*>>) : FlowCollector<ListenTopic<*>> {
    override suspend fun emit(value: ListenTopic<*>) {
        if((value.value as? TopicInfo)?.info is Order)
            downstream.emit(value)
    }
}
