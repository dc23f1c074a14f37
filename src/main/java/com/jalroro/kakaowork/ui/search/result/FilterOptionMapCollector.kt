/*
 * Adapts a collector of filter options so it can take search filter items, forwarding each item's
 * option downstream in arrival order.
 */
package com.jalroro.kakaowork.ui.search.result

import com.jalroro.kakaowork.ui.search.item.FilterOption
import com.jalroro.kakaowork.ui.search.item.SearchFilterItem
import kotlinx.coroutines.flow.FlowCollector

internal class FilterOptionMapCollector(
    private val downstream: FlowCollector<FilterOption>
) : FlowCollector<SearchFilterItem> {
    override suspend fun emit(value: SearchFilterItem) {
        downstream.emit(value.option)
    }
}
