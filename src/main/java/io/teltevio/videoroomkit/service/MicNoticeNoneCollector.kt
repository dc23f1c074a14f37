/*
 * Forwards a value downstream only while the service's mic notice count is exactly zero, dropping
 * it otherwise.
 */
package io.teltevio.videoroomkit.service

import kotlinx.coroutines.flow.FlowCollector

class MicNoticeNoneCollector(
    private val downstream: FlowCollector<Int>,
    private val service: ConferenceService,
) : FlowCollector<Int> {
    override suspend fun emit(it: Int) {
        if (service.micNoticeCnt == 0) {
            downstream.emit(it)
        }
    }
}
