/*
 * Wraps an upstream topic flow so that each collection routes events through ChatFilterCollector,
 * which yields only Chat payloads.
 */
package io.teltevio.flashsync

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ChatFilterFlow(private val upstream: Flow<ListenTopic<*>>) : Flow<ListenTopic<*>> {
    override suspend fun collect(collector: FlowCollector<ListenTopic<*>>) {

        upstream.collect(ChatFilterCollector(collector))
    }
}
