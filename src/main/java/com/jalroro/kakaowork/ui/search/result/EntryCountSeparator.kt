/*
 * Acts as a Paging separator generator over raw search entries that never adds an item. When the
 * previous entry is null it posts the next entry's count into the view model's filter, except for
 * the board result type.
 */
package com.jalroro.kakaowork.ui.search.result

import com.jalroro.kakaowork.data.source.remote.model.search.SearchItemEntry

internal class EntryCountSeparator(
    private val model: SearchResultViewModel
) : suspend (SearchItemEntry?, SearchItemEntry?) -> SearchItemEntry? {
    // Never inserts a separator; at the list start it pushes the first entry's count into the filter.
    override suspend fun invoke(p1: SearchItemEntry?, p2: SearchItemEntry?): SearchItemEntry? {
        if (p1 == null) {
            if (model.searchResultType != SearchResultType.BOARD) {
                val filter = model._filter
                // checkNotNull throws if the filter has no value yet, so the filter must be set
                // before paging data is transformed.
                val current = checkNotNull(filter.value)
                val updated = current.copy(
                    itemCount = p2?.count ?: 0,
                    showCount = true
                )
                // Posting only on a change skips redundant updates; for example, a count of 12
                // already shown leaves the filter alone.
                if (current != updated) {
                    filter.postValue(updated)
                }
            }
        }
        return null
    }
}
