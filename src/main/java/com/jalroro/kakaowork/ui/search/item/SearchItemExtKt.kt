/*
 * Turns a search model into the list row that shows it, picking the row class by the model's
 * runtime type. The rank and highlight list go unchanged into each typed row, and only attachment
 * rows also get an extra flag, always set to true.
 */
package com.jalroro.kakaowork.ui.search.item

import com.jalroro.kakaowork.data.source.remote.model.conversation.Conversation
import com.jalroro.kakaowork.data.source.remote.model.search.Attachment
import com.jalroro.kakaowork.data.source.remote.model.search.HighlightDto
import com.jalroro.kakaowork.data.source.remote.model.search.MessageForSearch
import com.jalroro.kakaowork.data.source.remote.model.search.SearchItem
import com.jalroro.kakaowork.data.source.remote.model.space.Department
import com.jalroro.kakaowork.data.source.remote.model.user.User

/**
 * With no arguments, rank is -1 and the highlight list is empty. Any model that is none of these
 * five types becomes SearchUnknownItem, which keeps none of its data.
 */
fun SearchItem.toSearchItem(
    rank: Int = -1,
    highlightDtos: List<HighlightDto> = emptyList()
): SearchResultItem =
    when (this) {
        is User -> SearchUserItem(
            this,
            highlightDtos,
            rank
        )
        is Department -> SearchDeptItem(
            this,
            highlightDtos,
            rank
        )
        is MessageForSearch -> SearchMessageItem(
            this,
            highlightDtos,
            rank
        )
        is Conversation -> SearchConvoItem(
            this,
            highlightDtos,
            rank
        )
        is Attachment -> SearchAttachmentItem(
            this,
            highlightDtos,
            rank,
            true
        )
        else -> SearchUnknownItem()
    }
