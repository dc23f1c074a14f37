/*
 * Flow that keeps only the true values of a Boolean StateFlow by wrapping each collector in
 * TrueOnlyCollector.
 */
package io.teltevio.videoroomkit.ui

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.StateFlow

class TrueOnlyFlow(private val upstream: StateFlow<Boolean>) : Flow<Boolean> {

    override suspend fun collect(collector: FlowCollector<Boolean>) {
        // StateFlow never completes, so this collect suspends until cancelled.
        upstream.collect(TrueOnlyCollector(collector))
    }
}
