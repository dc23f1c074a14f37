/*
 * Wraps a collector and forwards only requests whose method is Room.OnStreamChanged, silently
 * dropping all other requests.
 */
package io.teltevio.connectlive

import io.teltevio.connectlive.jsonrpc.Request

import kotlinx.coroutines.flow.FlowCollector

internal class OnStreamChangedCollector(private val downstream: FlowCollector<Request>) : FlowCollector<Request> {
    override suspend fun emit(value: Request) {
        if (value.method == "Room.OnStreamChanged") downstream.emit(value)
    }
}
