/*
 * Transforms each PagingData snapshot of raw search entries into display items and emits the
 * result downstream.
 */
package com.jalroro.kakaowork.ui.search.result

import androidx.paging.PagingData
import androidx.paging.insertSeparators
import androidx.paging.map

import com.jalroro.kakaowork.data.source.remote.model.search.SearchItemEntry
import com.jalroro.kakaowork.ui.search.item.SearchResultItem

import kotlinx.coroutines.flow.FlowCollector

internal class SearchScopeCollector(
    private val downstream: FlowCollector<PagingData<SearchResultItem>>,
    private val model: SearchResultViewModel
) : FlowCollector<PagingData<SearchItemEntry>> {
    /**
     * Counts are read from raw entries before mapping. Headers are inserted after mapping because
     * HeaderInserter matches SearchBoardItem and SearchPostItem, which exist only once
     * EntryToItemMapper has run.
     */
    override suspend fun emit(value: PagingData<SearchItemEntry>) =
        value
            .insertSeparators(generator = EntryCountSeparator(model))
            .map(EntryToItemMapper())
            .insertSeparators(generator = HeaderInserter(model))
            .let { downstream.emit(it) }
}
