/*
 * Maps each space property to its workboard tab type by querying the repository with the
 * property's space id. The resulting type is then passed to the wrapped collector.
 */
package com.jalroro.kakaowork.ui.main.viewmodel

import com.jalroro.kakaowork.data.source.remote.model.setting.SpaceProperty
import com.jalroro.kakaowork.data.source.remote.model.workboard.WorkboardTabType
import kotlinx.coroutines.flow.FlowCollector

class SpacePropertyTabTypeCollector(
    private val collector: FlowCollector<WorkboardTabType>,
    private val viewModel: MainViewModel
) : FlowCollector<SpaceProperty> {

    override suspend fun emit(property: SpaceProperty) {
        // emit waits for this lookup, so properties are handled one at a time and in arrival
        // order.
        val tabType = viewModel.workboardRepository.getWorkboardTabType(
            property.spaceId
        )
        collector.emit(tabType)
    }
}
