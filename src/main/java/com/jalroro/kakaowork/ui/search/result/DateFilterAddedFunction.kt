/*
 * Replaces the filter's date range with the chosen LongRange and keeps the other fields, through
 * SearchResultViewModel.updateOption.
 */
package com.jalroro.kakaowork.ui.search.result

import kotlin.ranges.LongRange

class DateFilterAddedFunction(private val fragment: SearchResultFragment) :
    Function1<LongRange, Unit> {
    override fun invoke(dateRange: LongRange) {
        SearchResultViewModel.updateOption(fragment.viewModel._filter) { it.copy(dateRange = dateRange) }
    }
}
