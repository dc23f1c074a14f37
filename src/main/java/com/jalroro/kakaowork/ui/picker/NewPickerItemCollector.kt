/*
 * For each list emitted, sends downstream true if the list contains resultItem by equals, and
 * false otherwise.
 */
package com.jalroro.kakaowork.ui.picker

import kotlinx.coroutines.flow.FlowCollector

class NewPickerItemCollector<T>(
    private val downstream: FlowCollector<Boolean>,
    private val resultItem: T
) : FlowCollector<List<T>> {
    override suspend fun emit(value: List<T>) {
        downstream.emit(
            value.contains(resultItem)
        )
    }
}
