/*
 * Supplies the per-value body of a flatMapLatest-style step that switches the collector over to
 * the workboard repository's polling flow.
 */
package com.jalroro.kakaowork.ui.main.viewmodel

import kotlinx.coroutines.flow.emitAll
import com.jalroro.kakaowork.data.source.remote.model.setting.SpaceProperty
import com.jalroro.kakaowork.data.source.remote.model.workboard.PollingDto
import kotlinx.coroutines.flow.FlowCollector

class PollingFlatMapLatest(
    private val viewModel: MainViewModel
) {
    suspend fun transform(collector: FlowCollector<PollingDto>, property: SpaceProperty) =
        collector.emitAll(viewModel.workboardRepository.observePolling())
}
