/*
 * Passes only true values on to the downstream collector and silently drops every false.
 */
package io.teltevio.videoroomkit.ui.waitingroom

import kotlinx.coroutines.flow.FlowCollector

internal class FilterCollector(private val downstream: FlowCollector<Boolean>) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        if (value) {
            downstream.emit(value)
        }
    }

}
