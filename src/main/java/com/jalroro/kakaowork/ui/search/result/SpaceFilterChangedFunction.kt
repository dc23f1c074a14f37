package com.jalroro.kakaowork.ui.search.result

import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Bound to the fragment's onChangeSpaceFilter. It copies the current filter and replaces only
 * spaceFilter with the new flag.
 */
class SpaceFilterChangedFunction(fragment: SearchResultFragment) :
    FunctionReferenceImpl(1, fragment, SearchResultFragment::class.java, "onChangeSpaceFilter", "onChangeSpaceFilter(Z)V", 0),
    Function1<Boolean, Unit> {
    override fun invoke(spaceFilter: Boolean) {
        val receiver = this.receiver as SearchResultFragment
        SearchResultViewModel.updateOption(receiver.viewModel._filter) { it.copy(spaceFilter = spaceFilter) }
    }
}
