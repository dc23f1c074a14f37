/*
 * Passes a topic event downstream only when its payload value is a Chat and drops every other
 * event.
 */
package io.teltevio.flashsync

import kotlinx.coroutines.flow.FlowCollector

class ChatFilterCollector(private val downstream: FlowCollector<ListenTopic<*>>) : FlowCollector<ListenTopic<*>> {
    override suspend fun emit(value: ListenTopic<*>) {
        if(value.value is Chat)
            downstream.emit(value)
    }
}
