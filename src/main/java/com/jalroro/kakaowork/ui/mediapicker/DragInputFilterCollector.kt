/*
 * Forwards a drag input downstream only when its start, end and previous end indices are all set,
 * dropping any that carries -1 in one of them.
 */
package com.jalroro.kakaowork.ui.mediapicker

import kotlinx.coroutines.flow.FlowCollector

internal class DragInputFilterCollector(
    private val downstream: FlowCollector<DragInput>
) : FlowCollector<DragInput> {
    override suspend fun emit(value: DragInput) {
        if (value.endIndex != -1 && value.startIndex != -1 && value.prevEndIndex != -1) {
            downstream.emit(value)
        }
    }
}
