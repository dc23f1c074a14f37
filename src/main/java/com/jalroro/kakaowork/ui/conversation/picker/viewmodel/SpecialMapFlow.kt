/*
 * Exposes a SpaceDto flow as a Flow of ids. Collecting it collects the source directly through
 * SpecialMapCollector, adding no coroutine or buffer.
 */
package com.jalroro.kakaowork.ui.conversation.picker.viewmodel

import com.jalroro.kakaowork.data.source.remote.model.SpaceDto
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class SpecialMapFlow(
    private val source: Flow<SpaceDto>
) : Flow<Long> {
    override suspend fun collect(collector: FlowCollector<Long>) =
        source.collect(SpecialMapCollector(collector))
}
