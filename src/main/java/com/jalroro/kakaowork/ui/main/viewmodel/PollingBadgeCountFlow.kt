/*
 * Presents a polling flow as a flow of Int badge counts. Each PollingDto is mapped through
 * PollingBadgeCountCollector during collection.
 */
package com.jalroro.kakaowork.ui.main.viewmodel

import com.jalroro.kakaowork.data.source.remote.model.workboard.PollingDto
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class PollingBadgeCountFlow(
    private val upstream: Flow<PollingDto>
) : Flow<Int> {

    override suspend fun collect(collector: FlowCollector<Int>) {
        upstream.collect(PollingBadgeCountCollector(collector))
    }
}
