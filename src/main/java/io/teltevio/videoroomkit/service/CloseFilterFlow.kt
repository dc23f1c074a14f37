/*
 * Wraps a StateFlow of FlashSync states so that collectors see only Close, by collecting the
 * upstream through a CloseFilterCollector. Because a StateFlow never completes, collection runs
 * until it is cancelled.
 */
package io.teltevio.videoroomkit.service

import io.teltevio.flashsync.FlashSync

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.StateFlow

class CloseFilterFlow(private val upstream: StateFlow<FlashSync.State>) : Flow<FlashSync.State> {
    override suspend fun collect(collector: FlowCollector<FlashSync.State>) {
        upstream.collect(CloseFilterCollector(collector))
    }
}
