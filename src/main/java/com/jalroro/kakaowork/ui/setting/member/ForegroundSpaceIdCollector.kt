/*
 * Forwards each incoming space to the wrapped collector as just its id, so a stream of spaces
 * becomes a stream of ids.
 */
package com.jalroro.kakaowork.ui.setting.member

import com.jalroro.kakaowork.data.source.remote.model.SpaceDto
import kotlinx.coroutines.flow.FlowCollector

class ForegroundSpaceIdCollector(
    private val collector: FlowCollector<Long>
) : FlowCollector<SpaceDto> {
    override suspend fun emit(value: SpaceDto) {
        collector.emit(
            value = (value.id)
        )
    }
}
