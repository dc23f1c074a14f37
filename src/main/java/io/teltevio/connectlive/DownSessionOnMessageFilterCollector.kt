/*
 * Passes each request on to the wrapped collector only when its method is exactly
 * "Room.OnMessage"; every other request is dropped silently.
 */
package io.teltevio.connectlive

import io.teltevio.connectlive.jsonrpc.Request

import kotlinx.coroutines.flow.FlowCollector

internal class DownSessionOnMessageFilterCollector(
    private val collector: FlowCollector<Request>
) : FlowCollector<Request> {
    override suspend fun emit(value: Request) {
        if (value.method == "Room.OnMessage") {
            collector.emit(value)
        }
    }
}
