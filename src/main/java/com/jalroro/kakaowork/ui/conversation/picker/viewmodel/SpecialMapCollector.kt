/*
 * Adapts a downstream Long collector to receive SpaceDto values, forwarding only each value's id.
 */
package com.jalroro.kakaowork.ui.conversation.picker.viewmodel

import com.jalroro.kakaowork.data.source.remote.model.SpaceDto
import kotlinx.coroutines.flow.FlowCollector

internal class SpecialMapCollector(
    private val collector: FlowCollector<Long>
) : FlowCollector<SpaceDto> {
    override suspend fun emit(value: SpaceDto) = collector.emit(value.id)
}
