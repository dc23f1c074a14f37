/*
 * Wraps a boolean state flow so that collectors receive only its true values, filtered through
 * FilterCollector on each collection.
 */
package io.teltevio.videoroomkit.ui.waitingroom

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.StateFlow

private class FilteredFlow(private val upstream: StateFlow<Boolean>) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect(FilterCollector(collector))
    }
}
