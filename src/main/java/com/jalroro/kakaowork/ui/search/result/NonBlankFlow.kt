/*
 * Exposes a StateFlow of strings as a flow that skips blank values.
 */
package com.jalroro.kakaowork.ui.search.result

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.StateFlow

internal class NonBlankFlow(
    private val source: StateFlow<String>
) : Flow<String> {
    /**
     * A StateFlow never completes, so this collect suspends until cancelled.
     */
    override suspend fun collect(collector: FlowCollector<String>) =
        source.collect(NonBlankCollector(collector))
}
