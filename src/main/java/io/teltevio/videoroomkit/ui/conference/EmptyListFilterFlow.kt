/*
 * Wraps a local-contents list flow so that each collection re-collects the source and passes only
 * non-empty lists to the caller's collector.
 */
package io.teltevio.videoroomkit.ui.conference

import io.teltevio.connectlive.media.LocalContents

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/** See [EmptyListFilterCollector]. Wraps a `Flow<List<LocalContents>>` and drops empty emissions. */
internal class EmptyListFilterFlow(
    private val source: Flow<List<LocalContents>>,
) : Flow<List<LocalContents>> {
    override suspend fun collect(collector: FlowCollector<List<LocalContents>>) {
        // A fresh filtering collector is made for each collect call, so separate collections share
        // no state.
        source.collect(EmptyListFilterCollector(collector))
    }
}
