/*
 * Wraps a request flow so each request's params are parsed into OnProfileParams and requests
 * without params are dropped; nothing is parsed until a collector starts collecting.
 */
package io.teltevio.connectlive

import io.teltevio.connectlive.entity.OnProfileParams
import io.teltevio.connectlive.jsonrpc.Request
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * The [Flow] of [OnProfileParams] parsed from the upstream requests.
 */
class OnCreateUpSessionMapNotNullFlow(
    private val upstream: Flow<Request>
) : Flow<OnProfileParams> {

    override suspend fun collect(collector: FlowCollector<OnProfileParams>) {
        upstream.collect(OnCreateUpSessionMapNotNullCollector(collector))
    }
}
