/*
 * Reacts to page selection in the search results pager by logging a page view for the selected
 * result type. For the all-results tab it also resets the shared global filter. Tab positions are
 * looked up from the page adapter at call time, and a position that matches no branch does
 * nothing. If two types share a position, only the first matching branch runs.
 */
package com.jalroro.kakaowork.ui.search

import androidx.viewpager2.widget.ViewPager2
import com.kakao.tiara.data.ActionKind
import com.jalroro.kakaowork.common.util.Analytics
import com.jalroro.kakaowork.ui.search.item.FilterOption
import com.jalroro.kakaowork.ui.search.result.SearchResultType

class SearchPageChangeCallback(
    private val activity: SearchActivity
) : ViewPager2.OnPageChangeCallback() {
    override fun onPageSelected(position: Int) {
        when (position) {
            activity.pageAdapter.getTabPosition(SearchResultType.ALL) -> {
                // Selecting the "all" tab resets the global filter
                activity.keywordViewModel._globalFilterOption.postValue(
                    Pair(
                        SearchResultType.ALL,
                        FilterOption()
                    )
                )
                // Each event uses the type's log page name and attaches the ViewSearchResults
                // action kind only when that constant is non-null.
                with(Analytics.tiaraTracker.trackPage(SearchResultType.ALL.logPageName)) {
                    ActionKind.ViewSearchResults?.let { actionKind(it) }
                    track()
                }
            }

            // The remaining branches only log, leaving the current global filter as it was.
            activity.pageAdapter.getTabPosition(SearchResultType.USER) -> {
                with(Analytics.tiaraTracker.trackPage(SearchResultType.USER.logPageName)) {
                    ActionKind.ViewSearchResults?.let { actionKind(it) }
                    track()
                }
            }

            activity.pageAdapter.getTabPosition(SearchResultType.CONVERSATION) -> {
                with(Analytics.tiaraTracker.trackPage(SearchResultType.CONVERSATION.logPageName)) {
                    ActionKind.ViewSearchResults?.let { actionKind(it) }
                    track()
                }
            }

            activity.pageAdapter.getTabPosition(SearchResultType.MESSAGE) -> {
                with(Analytics.tiaraTracker.trackPage(SearchResultType.MESSAGE.logPageName)) {
                    ActionKind.ViewSearchResults?.let { actionKind(it) }
                    track()
                }
            }

            activity.pageAdapter.getTabPosition(SearchResultType.FILE) -> {
                with(Analytics.tiaraTracker.trackPage(SearchResultType.FILE.logPageName)) {
                    ActionKind.ViewSearchResults?.let { actionKind(it) }
                    track()
                }
            }
        }
    }
}
