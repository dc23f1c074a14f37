/*
 * Function object that pushes every value of a flow into a collector with emitAll, suspending
 * until that flow completes.
 */
package io.teltevio.connectlive

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

private class StreamStateEmitAll<T>: suspend (FlowCollector<T>, Flow<T>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<T>, flow: Flow<T>) {
        collector.emitAll(flow)
    }
}
