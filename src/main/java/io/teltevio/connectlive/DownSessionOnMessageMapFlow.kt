/*
 * Exposes a request flow as a flow of OnMessageParams by wrapping the downstream collector in the
 * map collector at collect time. It checks no method name itself.
 */
package io.teltevio.connectlive

import io.teltevio.connectlive.entity.OnMessageParams
import io.teltevio.connectlive.jsonrpc.Request

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class DownSessionOnMessageMapFlow(
    private val flow: Flow<Request>
) : Flow<OnMessageParams> {
    override suspend fun collect(collector: FlowCollector<OnMessageParams>) {
        val messageMapCollector = DownSessionOnMessageMapCollector(collector)
        flow.collect(messageMapCollector)
    }
}
