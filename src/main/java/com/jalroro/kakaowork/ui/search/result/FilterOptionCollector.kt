/*
 * Unwraps each emitted filter item to its option and forwards it downstream.
 */
package com.jalroro.kakaowork.ui.search.result

import com.jalroro.kakaowork.ui.search.item.SearchFilterItem

import kotlinx.coroutines.flow.FlowCollector

internal class FilterOptionCollector<T>(
    private val downstream: FlowCollector<T>
) : FlowCollector<SearchFilterItem> {
    /**
     * T is erased, so a mismatched T is not caught here.
     */
    @Suppress("UNCHECKED_CAST")
    override suspend fun emit(value: SearchFilterItem) = downstream.emit(value.option as T)
}
