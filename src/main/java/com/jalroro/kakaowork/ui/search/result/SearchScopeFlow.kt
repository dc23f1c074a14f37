/*
 * Wraps a flow of paged search entries so that each PagingData reaches the collector already
 * transformed by SearchScopeCollector. The view model supplies the filter state and the header
 * titles.
 */
package com.jalroro.kakaowork.ui.search.result

import androidx.paging.PagingData

import com.jalroro.kakaowork.data.source.remote.model.search.SearchItemEntry
import com.jalroro.kakaowork.ui.search.item.SearchResultItem

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class SearchScopeFlow(
    private val source: Flow<PagingData<SearchItemEntry>>,
    private val model: SearchResultViewModel
) : Flow<PagingData<SearchResultItem>> {
    /**
     * Each collect call builds its own SearchScopeCollector, while all of them share the same
     * model.
     */
    override suspend fun collect(collector: FlowCollector<PagingData<SearchResultItem>>) =
        source.collect(SearchScopeCollector(collector, model))
}
