/*
 * Wraps one post search hit as a list row that also carries a count and a last-row flag.
 */
package com.jalroro.kakaowork.ui.search.item

import com.jalroro.kakaowork.data.source.remote.model.search.HighlightDto
import com.jalroro.kakaowork.data.source.remote.model.workboard.PostDto

data class SearchPostItem(
    val post: PostDto,
    val count: Int,
    val highlightDtos: List<HighlightDto>,
    val isLast: Boolean
) :
    SearchResultItem {
    /**
     * Row type 11 sets post rows apart from the other kinds of row.
     */
    override fun getItemType(): Int = 11

    override fun areItemsTheSame(other: SearchResultItem): Boolean {
        return other is SearchPostItem && post.id == other.post.id
    }

    override fun areContentsTheSame(other: SearchResultItem): Boolean {
        // Count and isLast are left out, so a change in only those does not count as changed
        // content.
        return other is SearchPostItem && post == other.post && highlightDtos == other.highlightDtos
    }
}
