package com.jalroro.kakaowork.ui.search.result

import com.jalroro.kakaowork.ui.search.item.FilterOption

// Replaces the current filter with a fixed one.
class ConstantFilterOption(private val option: FilterOption) : Function1<FilterOption, FilterOption> {
    /**
     * The current filter is ignored, and every call returns the same instance.
     */
    override fun invoke(current: FilterOption): FilterOption {
        return option
    }
}
