/*
 * A placeholder row for search models with no known row type.
 */
package com.jalroro.kakaowork.ui.search.item

data class SearchUnknownItem(
    val unknown: String = "unknown"
) : SearchResultItem {
    override fun getItemType(): Int = 0

    override fun areItemsTheSame(other: SearchResultItem): Boolean {
        // Every unknown row counts as the same row with the same content, whatever its field
        // holds.
        return other is SearchUnknownItem
    }

    override fun areContentsTheSame(other: SearchResultItem): Boolean {
        return other is SearchUnknownItem
    }
}
