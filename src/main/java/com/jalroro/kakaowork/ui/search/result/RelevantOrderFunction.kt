package com.jalroro.kakaowork.ui.search.result

import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Bound to the fragment's onRelevantOrder. It copies the current filter and replaces only
 * relevantOrder with the new flag.
 */
class RelevantOrderFunction(fragment: SearchResultFragment) :
    FunctionReferenceImpl(1, fragment, SearchResultFragment::class.java, "onRelevantOrder", "onRelevantOrder(Z)V", 0),
    Function1<Boolean, Unit> {
    override fun invoke(relevantOrder: Boolean) {
        val receiver = this.receiver as SearchResultFragment
        SearchResultViewModel.updateOption(receiver.viewModel._filter) { it.copy(relevantOrder = relevantOrder) }
    }
}
