/*
 * A row that holds only a result type and is identified by that type.
 */
package com.jalroro.kakaowork.ui.search.item

import com.jalroro.kakaowork.ui.search.result.SearchResultType

data class SearchMoreItem(val type: SearchResultType) :
    SearchResultItem {
    override fun getItemType(): Int = 7

    override fun areItemsTheSame(other: SearchResultItem): Boolean {
        // The safe cast turns any other row kind into null rather than throwing.
        return type == (other as? SearchMoreItem)?.type
    }

    override fun areContentsTheSame(other: SearchResultItem): Boolean {
        // Data-class equality compares only the type, so the content check gives the same answer
        // as the identity check.
        return this == other
    }
}
