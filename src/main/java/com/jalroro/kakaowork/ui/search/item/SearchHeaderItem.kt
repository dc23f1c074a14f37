package com.jalroro.kakaowork.ui.search.item

/**
 * A section title row, with the section's total count when known and the divider drawn above it
 * (none, the search results' or the suggestions').
 */
data class SearchHeaderItem(
    val text: String,
    val totalCount: Int? = null,
    val divider: Divider?
) : SearchResultItem {
    enum class Divider { ON_SEARCH, ON_SUGGEST }

    override fun getItemType(): Int = 8

    override fun areItemsTheSame(other: SearchResultItem): Boolean {
        return other is SearchHeaderItem && text == other.text
    }

    override fun areContentsTheSame(other: SearchResultItem): Boolean {
        return this == other
    }
}
