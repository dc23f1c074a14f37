/*
 * Forwards only requests whose method is exactly "Room.OnProfile" to the wrapped collector; all
 * others are discarded.
 */
package io.teltevio.connectlive

import io.teltevio.connectlive.jsonrpc.Request

import kotlinx.coroutines.flow.FlowCollector

internal class UpSessionProfileFilterCollector(
    private val collector: FlowCollector<Request>
) : FlowCollector<Request> {
    override suspend fun emit(value: Request) {
        if (value.method == "Room.OnProfile") {
            collector.emit(value)
        }
    }
}
