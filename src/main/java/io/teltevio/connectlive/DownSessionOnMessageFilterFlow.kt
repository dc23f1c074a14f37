/*
 * Wraps a request flow so that collecting it yields only "Room.OnMessage" requests, routing every
 * upstream emission through a filter collector made for each collect call.
 */
package io.teltevio.connectlive

import io.teltevio.connectlive.jsonrpc.Request

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class DownSessionOnMessageFilterFlow(
    private val flow: Flow<Request>
) : Flow<Request> {
    override suspend fun collect(collector: FlowCollector<Request>) {
        val downMessageFilterCollector = DownSessionOnMessageFilterCollector(collector)
        flow.collect(downMessageFilterCollector)
    }
}
