/*
 * Sets whether comments are included by copying the current filter through
 * SearchResultViewModel.updateOption.
 */
package com.jalroro.kakaowork.ui.search.result


class IncludeCommentFunction(private val fragment: SearchResultFragment) :
    Function1<Boolean, Unit> {
    override fun invoke(includeComment: Boolean) {
        SearchResultViewModel.updateOption(fragment.viewModel._filter) { it.copy(includeComment = includeComment) }
    }
}
