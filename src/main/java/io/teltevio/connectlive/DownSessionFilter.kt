/*
 * Wraps a request flow and passes on only requests whose method is "Room.OnParticipantsInfo".
 * Every collect starts a new collection of the source.
 */
package io.teltevio.connectlive

import io.teltevio.connectlive.jsonrpc.Request
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class DownSessionFilter(private val source: Flow<Request>) : Flow<Request> {

    override suspend fun collect(collector: FlowCollector<Request>) {
        source.collect(object : FlowCollector<Request> {
            override suspend fun emit(value: Request) {
                // The match is exact and case sensitive; all other requests are dropped.
                if (value.method == "Room.OnParticipantsInfo") {
                    collector.emit(value)
                }
            }
        })
    }
}
