/*
 * Maps each buffered reply list to the first envelope whose ref matches, or null if none does yet.
 */
package com.jalroro.kakaowork.data.source.remote.realtime

import kotlinx.coroutines.flow.FlowCollector

internal class SendMapCollector(
    private val collector: FlowCollector<Envelope?>,
    private val ref: String,
) : FlowCollector<List<Envelope>> {
    override suspend fun emit(value: List<Envelope>) {
        collector.emit(value.firstOrNull { it.ref == ref })
    }
}
