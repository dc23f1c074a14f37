/*
 * Wraps one user search hit as a list row: identity is the user id, and content is the user plus
 * highlights.
 */
package com.jalroro.kakaowork.ui.search.item

import com.jalroro.kakaowork.data.source.remote.model.search.HighlightDto
import com.jalroro.kakaowork.data.source.remote.model.user.User

data class SearchUserItem(
    val user: User,
    val highlightDtos: List<HighlightDto>,
    val rank: Int
) : SearchResultItem {
    override fun getItemType(): Int = 1

    override fun areItemsTheSame(other: SearchResultItem): Boolean {
        return other is SearchUserItem && user.id == other.user.id
    }

    override fun areContentsTheSame(other: SearchResultItem): Boolean {
        // Rank is left out, so a user whose rank alone changed counts as having unchanged content.
        return other is SearchUserItem && user == other.user && highlightDtos == other.highlightDtos
    }
}
