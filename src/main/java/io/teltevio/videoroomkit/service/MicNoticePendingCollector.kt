/*
 * Passes values downstream only while the service's mic notice count is positive; zero or negative
 * drops them.
 */
package io.teltevio.videoroomkit.service

import kotlinx.coroutines.flow.FlowCollector

class MicNoticePendingCollector(
    private val downstream: FlowCollector<Int>,
    private val service: ConferenceService,
) : FlowCollector<Int> {
    override suspend fun emit(it: Int) {
        if (service.micNoticeCnt > 0) {
            downstream.emit(it)
        }
    }
}
