/*
 * Holds the current search keyword, and the global filter option paired with its result type, as
 * shared mutable LiveData.
 */
package com.jalroro.kakaowork.ui.search

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.jalroro.kakaowork.ui.search.item.FilterOption
import com.jalroro.kakaowork.ui.search.result.SearchResultType

internal class SearchKeywordViewModel : ViewModel() {
    internal val _keyword = MutableLiveData<String>()
    internal val _globalFilterOption = MutableLiveData<Pair<SearchResultType, FilterOption>>()
}
