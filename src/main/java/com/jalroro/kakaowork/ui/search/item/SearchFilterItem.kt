/*
 * Header state for the search filter bar, holding the result count and the filter flags shown.
 */
package com.jalroro.kakaowork.ui.search.item

data class SearchFilterItem(
    val itemCount: Int,
    val showMsgFilter: Boolean,
    val showUserFilter: Boolean,
    val showWorkboardFilter: Boolean,
    val option: FilterOption,
    val showCount: Boolean
) {
    companion object {
        /**
         * A placeholder with itemCount -1, every flag false and a default FilterOption.
         */
        val EMPTY = SearchFilterItem(-1, false, false, false, FilterOption(), false)
    }
}
