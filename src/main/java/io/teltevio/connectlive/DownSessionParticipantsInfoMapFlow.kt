/*
 * Turns a request flow into a flow of OnParticipantsInfoParams by giving the upstream collect a
 * mapping collector that wraps the caller's collector. Any filtering must happen upstream.
 */
package io.teltevio.connectlive

import io.teltevio.connectlive.entity.OnParticipantsInfoParams
import io.teltevio.connectlive.jsonrpc.Request

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class DownSessionParticipantsInfoMapFlow(
    private val flow: Flow<Request>
) : Flow<OnParticipantsInfoParams> {
    override suspend fun collect(collector: FlowCollector<OnParticipantsInfoParams>) {
        val participantsInfoMapCollector = DownSessionParticipantsInfoMapCollector(collector)
        flow.collect(participantsInfoMapCollector)
    }
}
