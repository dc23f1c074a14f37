package io.teltevio.videoroomkit.ui.conference

import io.teltevio.connectlive.media.LocalContents

import kotlinx.coroutines.flow.FlowCollector

/**
 * [FlowCollector] that drops empty list emissions and forwards only non-empty lists downstream.
 */
internal class EmptyListFilterCollector(
    private val downstream: FlowCollector<List<LocalContents>>,
) : FlowCollector<List<LocalContents>> {
    override suspend fun emit(value: List<LocalContents>) {
        if (value.isNotEmpty()) downstream.emit(value)
    }
}
