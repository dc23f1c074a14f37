package com.jalroro.kakaowork.ui.search.result


/**
 * Bound to the fragment's onRelevantOrder. It copies the current filter and replaces only
 * isRelevantOrder with the new flag.
 */
class RelevantOrderFunction(private val fragment: SearchResultFragment) :
    Function1<Boolean, Unit> {
    override fun invoke(relevantOrder: Boolean) {
        SearchResultViewModel.updateOption(fragment.viewModel._filter) { it.copy(isRelevantOrder = relevantOrder) }
    }
}
