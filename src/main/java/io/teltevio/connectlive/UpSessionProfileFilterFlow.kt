/*
 * Presents a request flow filtered down to "Room.OnProfile" requests by wrapping the downstream
 * collector in the profile filter collector on each collect.
 */
package io.teltevio.connectlive

import io.teltevio.connectlive.jsonrpc.Request

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class UpSessionProfileFilterFlow(private val flow: Flow<Request>) : Flow<Request> {
    override suspend fun collect(collector: FlowCollector<Request>) {
        val upProfileFilterCollector = UpSessionProfileFilterCollector(collector)
        flow.collect(upProfileFilterCollector)
    }
}
