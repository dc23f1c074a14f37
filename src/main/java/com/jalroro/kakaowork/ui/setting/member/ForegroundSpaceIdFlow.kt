/*
 * Turns a stream of spaces into a stream of their ids lazily: each collect subscribes upstream
 * anew and maps values through ForegroundSpaceIdCollector.
 */
package com.jalroro.kakaowork.ui.setting.member

import com.jalroro.kakaowork.data.source.remote.model.SpaceDto
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ForegroundSpaceIdFlow(
    private val upstream: Flow<SpaceDto>
) : Flow<Long> {
    override suspend fun collect(collector: FlowCollector<Long>) {
        upstream.collect(
            ForegroundSpaceIdCollector(collector)
        )
    }
}
