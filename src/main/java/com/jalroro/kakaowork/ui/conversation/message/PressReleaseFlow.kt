/*
 * Exposes an untyped flow as a flow of press releases; each collect runs the upstream through
 * PressReleaseFilterCollector, which drops every non-release value.
 */
package com.jalroro.kakaowork.ui.conversation.message

import androidx.compose.foundation.interaction.PressInteraction

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class PressReleaseFlow(
    private val upstream: Flow<Any?>,
) : Flow<PressInteraction.Release> {

    override suspend fun collect(collector: FlowCollector<PressInteraction.Release>) {
        upstream.collect(PressReleaseFilterCollector(collector))
    }
}
