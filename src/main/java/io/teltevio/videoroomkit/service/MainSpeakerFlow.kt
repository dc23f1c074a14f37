/*
 * Adapts a flow of per-speaker power maps into a flow of main speaker ids through a
 * MainSpeakerCollector. The history Ref is shared, so a new collection continues the existing
 * window.
 */
package io.teltevio.videoroomkit.service

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlin.jvm.internal.Ref

class MainSpeakerFlow(
    private val upstream: Flow<Map<String, Int>>,
    private val scoreHistory: Ref.ObjectRef<List<Map<String, Int>>>,
    private val service: ConferenceService,
) : Flow<String?> {
    override suspend fun collect(collector: FlowCollector<String?>) {
        upstream.collect(MainSpeakerCollector(collector, scoreHistory, service))
    }
}
