/*
 * Turns each list emitted by source into a Boolean telling whether it contains resultItem, by
 * collecting source through a NewPickerItemCollector.
 */
package com.jalroro.kakaowork.ui.picker

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class NewPickerItemFlow<T>(
    private val source: Flow<List<T>>,
    private val resultItem: T
) : Flow<Boolean> {

    override suspend fun collect(collector: FlowCollector<Boolean>) {
        source.collect(
            NewPickerItemCollector(collector, resultItem)
        )
    }
}
