/*
 * Parses each request's _params into OnMessageParams and emits the result downstream. The
 * safe-call chain stops at a null value at either step, so that request is skipped rather than
 * emitted as null.
 */
package io.teltevio.connectlive

import io.teltevio.connectlive.entity.OnMessageParams
import io.teltevio.connectlive.jsonrpc.Request
import io.teltevio.connectlive.jsonrpc.parseTo

import kotlinx.coroutines.flow.FlowCollector

internal class DownSessionOnMessageMapCollector(
    private val collector: FlowCollector<OnMessageParams>
) : FlowCollector<Request> {
    override suspend fun emit(value: Request) {
        value
            ._params
            ?.parseTo(OnMessageParams::class.java)
            ?.let { collector.emit(it) }
    }
}
