package com.jalroro.kakaowork.ui.search.result

import com.jalroro.kakaowork.ui.search.item.FilterOption
import com.jalroro.kakaowork.ui.search.item.SearchFilterItem
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Cold flow: each collect subscribes to upstream anew and emits every item's option in order.
 */
internal class FilterOptionFlow(
    private val upstream: Flow<SearchFilterItem>
) : Flow<FilterOption> {
    override suspend fun collect(collector: FlowCollector<FilterOption>) {
        upstream.collect(FilterOptionMapCollector(collector))
    }
}
