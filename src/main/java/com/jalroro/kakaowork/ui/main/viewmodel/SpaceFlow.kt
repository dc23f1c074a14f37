/*
 * Wraps an untyped upstream flow as a Flow of SpaceDto, leaving the per-value conversion to
 * SpaceCollector.
 */
package com.jalroro.kakaowork.ui.main.viewmodel

import com.jalroro.kakaowork.data.source.remote.model.SpaceDto
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/** Maps each upstream account entity to its space. */
class SpaceFlow constructor(private val upstream: Flow<*>) : Flow<SpaceDto> {

    override suspend fun collect(collector: FlowCollector<SpaceDto>) {
        // Each collect call collects the upstream anew through a fresh SpaceCollector.
        upstream.collect(SpaceCollector(collector))
    }
}
