package io.teltevio.connectlive

import io.teltevio.connectlive.entity.OnProfileParams
import io.teltevio.connectlive.jsonrpc.Request
import io.teltevio.connectlive.jsonrpc.parseTo
import kotlinx.coroutines.flow.FlowCollector

/**
 * Passes on the [OnProfileParams] parsed from each request's params, skipping requests without them.
 */
class OnCreateUpSessionMapNotNullCollector(
    private val downstream: FlowCollector<OnProfileParams>
) : FlowCollector<Request> {

    override suspend fun emit(req: Request) {
        // Requests whose params are absent or parse to null emit nothing; the others are emitted
        // in arrival order.
        req._params?.parseTo(OnProfileParams::class.java)?.let {
            downstream.emit(it)
        }
    }
}
