/*
 * Contract for each search list row: a type number plus identity and content checks against
 * another row.
 */
package com.jalroro.kakaowork.ui.search.item

interface SearchResultItem {
    fun getItemType(): Int

    fun areItemsTheSame(other: SearchResultItem): Boolean

    fun areContentsTheSame(other: SearchResultItem): Boolean
}
