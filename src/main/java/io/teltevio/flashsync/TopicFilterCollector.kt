/*
 * Forwards an event only when its path equals the path string of the owning TopicFilterFlow, which
 * is read again for each event.
 */
package io.teltevio.flashsync

import kotlinx.coroutines.flow.FlowCollector

class TopicFilterCollector(private val downstream: FlowCollector<ListenTopic<*>>, private val owner: TopicFilterFlow) : FlowCollector<ListenTopic<*>> {
    override suspend fun emit(value: ListenTopic<*>) {
        if(value.path == owner.path.path)
            downstream.emit(value)
    }
}
