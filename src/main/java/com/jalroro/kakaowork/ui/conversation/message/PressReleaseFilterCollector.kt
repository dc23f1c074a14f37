/*
 * Narrows an untyped stream to press releases: PressInteraction.Release values pass to the
 * downstream collector, and any other value, null included, is dropped.
 */
package com.jalroro.kakaowork.ui.conversation.message

import androidx.compose.foundation.interaction.PressInteraction

import kotlinx.coroutines.flow.FlowCollector

class PressReleaseFilterCollector(
    private val downstream: FlowCollector<PressInteraction.Release>,
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        if (value is PressInteraction.Release) {
            downstream.emit(value)
        }
    }
}
