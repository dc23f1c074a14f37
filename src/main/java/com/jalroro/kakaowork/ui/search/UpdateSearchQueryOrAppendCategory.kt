/*
 * Acts as one of two single-argument callbacks chosen by classId. With 0, it turns edited search
 * text into the view model's search query. With any other value, it returns the given category
 * list with the captured Category appended.
 */
package com.jalroro.kakaowork.ui.search

import android.text.Editable
import com.jalroro.kakaowork.data.source.remote.model.workboard.Category

class UpdateSearchQueryOrAppendCategory(
    private val captured: Any?,
    private val classId: Int
) : Function1<Any?, Any> {
    override fun invoke(p1: Any?): Any {
        when (classId) {
            0 -> {
                val receiver = captured as SearchActivity
                val editable = p1 as Editable?
                SearchActivity.defaultOrder
                val query = editable.toString()
                // Blank or whitespace-only text such as "  " gives Empty, while "ab" gives
                // Suggest("ab").
                receiver.viewModel._searchQuery.value = if (query.isNotBlank()) {
                    SearchViewModel.SearchQuery.Suggest(query)
                } else {
                    SearchViewModel.SearchQuery.Empty
                }
                return Unit
            }

            else -> {
                val receiver = captured as Category
                val list = p1 as List<Category>
                return list + receiver
            }
        }
    }
}
