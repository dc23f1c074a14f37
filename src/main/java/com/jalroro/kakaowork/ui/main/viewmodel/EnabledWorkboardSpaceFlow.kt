/*
 * Wraps an upstream SpaceProperty flow so that a collector receives only properties whose
 * workboard is enabled.
 */
package com.jalroro.kakaowork.ui.main.viewmodel

import com.jalroro.kakaowork.data.source.remote.model.setting.SpaceProperty
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class EnabledWorkboardSpaceFlow(
    private val upstream: Flow<SpaceProperty>
) : Flow<SpaceProperty> {

    override suspend fun collect(collector: FlowCollector<SpaceProperty>) {
        // Each collect call starts its own collection of upstream through a fresh filter.
        upstream.collect(EnabledWorkboardFilterCollector(collector))
    }
}
