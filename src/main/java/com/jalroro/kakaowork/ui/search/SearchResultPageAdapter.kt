/*
 * Builds the ViewPager2 pages of the search result screen, one SearchResultFragment for each type
 * in tabs. The tab order is fixed once, when the adapter is built from showBoardTab. Each page
 * gets its type, the first filter pick and the first board from filterOption in its arguments
 * Bundle.
 */
package com.jalroro.kakaowork.ui.search

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.jalroro.kakaowork.data.source.remote.model.workboard.BoardSuggestDto
import com.jalroro.kakaowork.ui.search.item.FilterOption
import com.jalroro.kakaowork.domain.model.search.FilterPick
import com.jalroro.kakaowork.ui.search.result.SearchResultFragment
import com.jalroro.kakaowork.ui.search.result.SearchResultType

class SearchResultPageAdapter(
    activity: FragmentActivity,
    val filterOption: FilterOption,
    showBoardTab: Boolean
) : FragmentStateAdapter(activity) {
    /**
     * When showBoardTab is true, BOARD sits between MESSAGE and FILE, so FILE moves from position
     * 4 to position 5.
     */
    val tabs = if (showBoardTab)
        arrayOf(
            SearchResultType.ALL, SearchResultType.USER, SearchResultType.CONVERSATION,
            SearchResultType.MESSAGE, SearchResultType.BOARD, SearchResultType.FILE
        )
    else arrayOf(
        SearchResultType.ALL, SearchResultType.USER, SearchResultType.CONVERSATION,
        SearchResultType.MESSAGE, SearchResultType.FILE
    )

    override fun createFragment(position: Int): Fragment {
        val pick: FilterPick? = filterOption.picks.firstOrNull()
        val board: BoardSuggestDto? = filterOption.boards.firstOrNull()
        val fragment = SearchResultFragment()
        // Every page gets the same pick and board, and only the type differs; pick or board is
        // null when its list is empty.
        fragment.arguments = Bundle().apply {
            putSerializable("key_search_result_type", tabs[position])
            putSerializable("key_convo_filter_pick", pick)
            putParcelable("KEY_WORKBOARD_FILTER", board)
        }
        return fragment
    }

    override fun getItemCount(): Int = tabs.size
    /**
     * Returns -1 for a tab that isn't in the list, such as BOARD when showBoardTab was false.
     */
    fun getTabPosition(tab: SearchResultType) = tabs.indexOf(tab)
}
