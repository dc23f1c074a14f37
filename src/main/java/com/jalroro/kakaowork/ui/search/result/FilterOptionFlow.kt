/*
 * Turns a flow of filter items into a flow of their options by wrapping each collector in
 * FilterOptionCollector.
 */
package com.jalroro.kakaowork.ui.search.result

import com.jalroro.kakaowork.ui.search.item.FilterOption
import com.jalroro.kakaowork.ui.search.item.SearchFilterItem

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class FilterOptionFlow(
    private val source: Flow<SearchFilterItem>
) : Flow<FilterOption> {
    /**
     * Each collect call starts its own collection of source with a new wrapper.
     */
    override suspend fun collect(collector: FlowCollector<FilterOption>) =
        source.collect(FilterOptionCollector(collector))
}
