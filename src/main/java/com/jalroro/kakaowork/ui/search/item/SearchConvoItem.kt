/*
 * Search row for one conversation; rows match by conversation id, and content compares the full
 * conversation.
 */
package com.jalroro.kakaowork.ui.search.item

import com.jalroro.kakaowork.data.source.remote.model.conversation.Conversation
import com.jalroro.kakaowork.data.source.remote.model.search.HighlightDto

data class SearchConvoItem(
    val conversation: Conversation,
    val highlightDtos: List<HighlightDto>,
    val rank: Int
) : SearchResultItem {
    override fun getItemType(): Int {
        return 4
    }

    override fun areItemsTheSame(other: SearchResultItem): Boolean {
        // Returns false for items of a different type, even if their ids are equal.
        return if (other is SearchConvoItem) conversation.id == other?.conversation?.id else false
    }

    /**
     * rank is left out, so moving a conversation in the ranking alone does not count as a content
     * change.
     */
    override fun areContentsTheSame(other: SearchResultItem): Boolean {
        return if (other is SearchConvoItem)
            conversation == other?.conversation && highlightDtos == other.highlightDtos
        else false
    }
}
