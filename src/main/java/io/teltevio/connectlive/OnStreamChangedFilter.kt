/*
 * Wraps a request flow so that every collection of it yields only Room.OnStreamChanged requests,
 * by passing each collector through OnStreamChangedCollector.
 */
package io.teltevio.connectlive

import io.teltevio.connectlive.jsonrpc.Request

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class OnStreamChangedFilter(private val source: Flow<Request>) : Flow<Request> {
    override suspend fun collect(collector: FlowCollector<Request>) {
        source.collect(OnStreamChangedCollector(collector))
    }
}
