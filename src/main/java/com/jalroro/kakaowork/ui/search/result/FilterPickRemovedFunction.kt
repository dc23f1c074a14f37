/*
 * Removes one filter pick from the search result fragment's filter when invoked with that pick,
 * then returns Unit.
 */
package com.jalroro.kakaowork.ui.search.result

import com.jalroro.kakaowork.domain.model.search.FilterPick

class FilterPickRemovedFunction(private val searchResultFragment: SearchResultFragment) :
    (Any?) -> Any? {

    override fun invoke(o: Any?): Any? {
        // An argument that is not a FilterPick fails this cast with ClassCastException.
        val filterPick = o as FilterPick
        val fragment = searchResultFragment
        SearchResultViewModel.updateOption(fragment.viewModel._filter) { it.copy(picks = it.picks - filterPick) }
        return Unit
    }
}
