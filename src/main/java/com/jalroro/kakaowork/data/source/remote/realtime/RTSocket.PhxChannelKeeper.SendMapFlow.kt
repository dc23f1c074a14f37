/*
 * Turns the reply-list state flow into a stream of the envelope for one ref, emitting null while
 * that envelope is absent.
 */
package com.jalroro.kakaowork.data.source.remote.realtime

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.StateFlow

internal class SendMapFlow(
    private val source: StateFlow<List<Envelope>>,
    private val ref: String,
) : Flow<Envelope?> {
    override suspend fun collect(collector: FlowCollector<Envelope?>) {
        source.collect(SendMapCollector(collector, ref))
    }
}
