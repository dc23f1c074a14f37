/*
 * Forwards a value downstream only when the list is non-empty; the empty initial list and empty
 * notifications stop here.
 */
package io.teltevio.connectlive.utils

import kotlinx.coroutines.flow.FlowCollector

internal class MessengerOnDataFilterCollector(
    val downstream: FlowCollector<List<Any>>,
) : FlowCollector<List<Any>> {
    override suspend fun emit(value: List<Any>) {
        if(value.isNotEmpty()) {
            downstream.emit(value)
        }
    }
}
