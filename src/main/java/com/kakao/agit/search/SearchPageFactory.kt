package com.kakao.agit.search

import android.content.Context
import androidx.core.util.Pair
import com.jalroro.kakaowork.R

/**
 * The search screen's pages: all results, files, and boards (groups). A search narrowed to one board has no
 * boards page. The title of each page is its fragment's tag, so titles stay distinct.
 */
class SearchPageFactory(private val context: Context) {

    fun getPageTitles(viewModel: SearchViewModel): List<String> {
        val titles = mutableListOf(
            context.getString(R.string.workboard_label_search_type_all),
            context.getString(R.string.workboard_label_file_result_title),
        )
        if (viewModel.groupId <= 0L) titles.add(context.getString(R.string.workboard_label_group_result_title))
        return titles
    }

    /** One results fragment a page, its type the page's index (0 all, 1 files, 2 boards). */
    fun createPages(viewModel: SearchViewModel): List<Pair<String, SearchResultFragment>> =
        getPageTitles(viewModel).mapIndexed { index, title -> Pair(title, SearchResultFragment.newInstance(index)) }
}
