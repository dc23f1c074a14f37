/*
 * Forwards a value downstream only when it is a ListenTopic and discards anything else.
 */
package io.teltevio.flashsync

import kotlinx.coroutines.flow.FlowCollector

class ChatInstanceCollector(private val downstream: FlowCollector<Any>): FlowCollector<Any> {
    override suspend fun emit(value: Any) {
        if(value is ListenTopic<*>)
            downstream.emit(value)
    }
}
