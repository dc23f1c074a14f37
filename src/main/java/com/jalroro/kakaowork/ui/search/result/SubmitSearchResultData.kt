package com.jalroro.kakaowork.ui.search.result

import androidx.paging.PagingData
import com.jalroro.kakaowork.ui.search.item.SearchResultItem

// Suspends until the adapter has taken the new paging data.
suspend fun SearchResultFragment.submitSearchResultData(data: PagingData<SearchResultItem>?) {
    // A null argument throws NullPointerException here, before the adapter is reached.
    searchAdapter.submitData(data!!)
}
