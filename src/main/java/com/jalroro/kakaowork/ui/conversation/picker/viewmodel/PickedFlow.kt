/*
 * Wraps the pickedList state flow so that each collected list passes through PickedItemMapper
 * before it reaches the downstream collector.
 */
package com.jalroro.kakaowork.ui.conversation.picker.viewmodel

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow

class PickedFlow(
    private val source: MutableStateFlow<List<Pick>>,
    private val model: PickerViewModel
) : Flow<List<Pick>> {

    override suspend fun collect(collector: FlowCollector<List<Pick>>) {
        source.collect(PickedItemMapper(collector, model))
    }
}
