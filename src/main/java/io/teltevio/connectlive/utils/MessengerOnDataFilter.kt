/*
 * Collecting this flow collects the data state flow through MessengerOnDataFilterCollector, so
 * empty lists are dropped and a current non-empty list arrives first.
 */
package io.teltevio.connectlive.utils

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow

internal class MessengerOnDataFilter(
        val stateFlow: MutableStateFlow<List<Any>>,
) : Flow<List<Any>> {
    override suspend fun collect(collector: FlowCollector<List<Any>>) {
            stateFlow.collect(MessengerOnDataFilterCollector(collector))
    }
}
