/*
 * Wraps one message search hit as a list row: identity is the message id, and content is the
 * message plus its highlights.
 */
package com.jalroro.kakaowork.ui.search.item

import com.jalroro.kakaowork.data.source.remote.model.search.HighlightDto
import com.jalroro.kakaowork.data.source.remote.model.search.MessageForSearch

data class SearchMessageItem(
    val message: MessageForSearch,
    val highlightDtos: List<HighlightDto>,
    val rank: Int,
    val showDivider: Boolean = true
) : SearchResultItem {
    /**
     * Row type 3 sets message rows apart from the other kinds of result row.
     */
    override fun getItemType(): Int = 3

    override fun areItemsTheSame(other: SearchResultItem): Boolean {
        return other is SearchMessageItem && message.id == other.message.id
    }

    override fun areContentsTheSame(other: SearchResultItem): Boolean {
        // Rank and showDivider are left out, so a change in only those does not count as changed
        // content.
        return other is SearchMessageItem && message == other.message && highlightDtos == other.highlightDtos
    }
}
