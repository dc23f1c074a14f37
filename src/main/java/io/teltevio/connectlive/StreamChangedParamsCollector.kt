/*
 * Parses each incoming Request's params into OnStreamChangedParams and forwards only the ones that
 * parse to a value downstream.
 */
package io.teltevio.connectlive

import io.teltevio.connectlive.entity.OnStreamChangedParams
import io.teltevio.connectlive.jsonrpc.Request
import io.teltevio.connectlive.jsonrpc.parseTo

import kotlinx.coroutines.flow.FlowCollector

internal class StreamChangedParamsCollector(
    private val downstream: FlowCollector<OnStreamChangedParams>,
) : FlowCollector<Request> {

    override suspend fun emit(value: Request) {
        // A Request whose _params is null, or whose parse gives null, is dropped silently and not
        // emitted.
        val params = value._params?.parseTo(OnStreamChangedParams::class.java)
        if (params != null)
            downstream.emit(params)
    }
}
