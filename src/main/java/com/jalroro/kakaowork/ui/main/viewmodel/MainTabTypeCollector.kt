/*
 * Applies a workboard tab type in two steps. It first rebuilds the main tab list from the type,
 * then stores the type in preferences.
 */
package com.jalroro.kakaowork.ui.main.viewmodel

import com.jalroro.kakaowork.data.source.remote.model.workboard.WorkboardTabType
import kotlinx.coroutines.flow.FlowCollector

class MainTabTypeCollector(
    private val viewModel: MainViewModel
) : FlowCollector<WorkboardTabType> {

    override suspend fun emit(type: WorkboardTabType) {
        viewModel._mainTabs.value = MainViewModel.getTabItems(type)
        viewModel.preferenceMainTabType.set(type)
    }
}
