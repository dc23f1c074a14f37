/*
 * Parses each request's _params into OnParticipantsInfoParams and forwards the result. A null
 * _params or a null parse result ends the let chain, so nothing is emitted. No method name is
 * checked here.
 */
package io.teltevio.connectlive

import io.teltevio.connectlive.entity.OnParticipantsInfoParams
import io.teltevio.connectlive.jsonrpc.Request
import io.teltevio.connectlive.jsonrpc.parseTo

import kotlinx.coroutines.flow.FlowCollector

internal class DownSessionParticipantsInfoMapCollector(
    private val collector: FlowCollector<OnParticipantsInfoParams>
) : FlowCollector<Request> {
    override suspend fun emit(value: Request) {
        value
            .let { it._params }
            ?.let { it.parseTo(OnParticipantsInfoParams::class.java) }
            ?.let { collector.emit(it) }
    }
}
