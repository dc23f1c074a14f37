/*
 * Wraps an upstream drag-input flow so that each collector receives values through
 * DragInputFilterCollector, which lets through only inputs whose three indices are not -1.
 */
package com.jalroro.kakaowork.ui.mediapicker

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

@Suppress("OPT_IN_USAGE")
private class DragInputFilterFlow(
    private val upstream: Flow<DragInput>
) : Flow<DragInput> {
    override suspend fun collect(collector: FlowCollector<DragInput>) {
        upstream.collect(DragInputFilterCollector(collector))
    }
}
