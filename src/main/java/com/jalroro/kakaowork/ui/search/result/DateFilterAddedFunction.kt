package com.jalroro.kakaowork.ui.search.result

import kotlin.jvm.internal.FunctionReferenceImpl
import kotlin.ranges.LongRange

/**
 * Bound reference to the fragment's onDateFilterAdded. Each call swaps in the new date range and
 * copies every other filter field unchanged.
 */
class DateFilterAddedFunction(fragment: SearchResultFragment) :
    FunctionReferenceImpl(1, fragment, SearchResultFragment::class.java, "onDateFilterAdded", "onDateFilterAdded(Lkotlin/ranges/LongRange;)V", 0),
    Function1<LongRange, Unit> {
    override fun invoke(dateRange: LongRange) {
        val receiver = this.receiver as SearchResultFragment
        SearchResultViewModel.updateOption(receiver.viewModel._filter) { it.copy(dateRange = dateRange) }
    }
}
