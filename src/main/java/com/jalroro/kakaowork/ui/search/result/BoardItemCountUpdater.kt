/*
 * Stores a fetched board item count in the view model's filter, with null stored as 0.
 */
package com.jalroro.kakaowork.ui.search.result


class BoardItemCountUpdater(private val model: SearchResultViewModel) {
    fun update(n: Int?) {
        SearchResultViewModel.update(model._filter) { it.copy(itemCount = n ?: 0) }
    }
}
