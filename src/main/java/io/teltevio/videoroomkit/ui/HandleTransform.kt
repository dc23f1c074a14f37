/*
 * Collects batches of Affair and re-emits them one at a time, paced by HandleTransformCollector.
 */
package io.teltevio.videoroomkit.ui

import io.teltevio.videoroomkit.service.Affair
import java.util.LinkedList
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun ConferenceActivity.handleTransform(
    flow: Flow<LinkedList<Affair>>,
    collector: FlowCollector<Affair>
) {
    flow.collect(
        HandleTransformCollector(collector, this)
    )
}
