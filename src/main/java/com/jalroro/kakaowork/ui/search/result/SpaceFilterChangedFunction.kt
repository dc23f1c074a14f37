/*
 * Sets the filter's mySpaceOnly flag by copying the current filter through
 * SearchResultViewModel.updateOption.
 */
package com.jalroro.kakaowork.ui.search.result


class SpaceFilterChangedFunction(private val fragment: SearchResultFragment) :
    Function1<Boolean, Unit> {
    override fun invoke(spaceFilter: Boolean) {
        SearchResultViewModel.updateOption(fragment.viewModel._filter) { it.copy(mySpaceOnly = spaceFilter) }
    }
}
