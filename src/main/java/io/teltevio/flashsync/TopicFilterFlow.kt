/*
 * Narrows an upstream topic flow to one path: each collect wraps the collector in a
 * TopicFilterCollector that compares against this path.
 */
package io.teltevio.flashsync

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class TopicFilterFlow(private val upstream: Flow<ListenTopic<*>>, val path: Connection.Path) : Flow<ListenTopic<*>> {
    override suspend fun collect(collector: FlowCollector<ListenTopic<*>>) {
        upstream.collect(TopicFilterCollector(collector, this))
    }
}
