/*
 * Forwards only PressInteraction.Release values from an untyped stream to a typed downstream
 * collector, silently dropping every other value, including null.
 */
package com.jalroro.kakaowork.ui.conversation.message

import androidx.compose.foundation.interaction.PressInteraction

import kotlinx.coroutines.flow.FlowCollector

class PressReleaseCollector(
    private val downstream: FlowCollector<PressInteraction.Release>,
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        if (value is PressInteraction.Release) {
            downstream.emit(value)
        }
    }
}
