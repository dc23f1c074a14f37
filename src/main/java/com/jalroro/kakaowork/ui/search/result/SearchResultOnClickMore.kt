/*
 * Handles a "more" click for a result type by asking the fragment's search view model to select
 * that tab.
 */
package com.jalroro.kakaowork.ui.search.result

import com.jalroro.kakaowork.ui.search.SearchViewModel

internal class SearchResultOnClickMore(
    private val fragment: SearchResultFragment
) : (SearchResultType) -> Unit {
    override fun invoke(tab: SearchResultType) {
        fragment.searchViewModel.selectTab(tab, true)
    }
}
