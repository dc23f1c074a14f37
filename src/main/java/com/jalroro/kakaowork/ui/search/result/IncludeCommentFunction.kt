package com.jalroro.kakaowork.ui.search.result

import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Bound to the fragment's onIncludeComment. It copies the current filter and replaces only
 * includeComment with the new flag.
 */
class IncludeCommentFunction(fragment: SearchResultFragment) :
    FunctionReferenceImpl(1, fragment, SearchResultFragment::class.java, "onIncludeComment", "onIncludeComment(Z)V", 0),
    Function1<Boolean, Unit> {
    override fun invoke(includeComment: Boolean) {
        val receiver = this.receiver as SearchResultFragment
        SearchResultViewModel.updateOption(receiver.viewModel._filter) { it.copy(includeComment = includeComment) }
    }
}
