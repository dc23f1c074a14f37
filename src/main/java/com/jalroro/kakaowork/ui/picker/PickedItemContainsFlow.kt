/*
 * Emits, for every list from source, whether it contains resultItem, by collecting source through
 * a PickedItemContainsCollector that wraps the caller's collector.
 */
package com.jalroro.kakaowork.ui.picker

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class PickedItemContainsFlow<T>(
    private val source: Flow<List<T>>,
    private val resultItem: T
) : Flow<Boolean> {

    override suspend fun collect(collector: FlowCollector<Boolean>) {
        source.collect(PickedItemContainsCollector(collector, resultItem))
    }
}
