/*
 * Groups suggestion results into three typed lists: members, conversations and workboard boards.
 */
package com.jalroro.kakaowork.data.source.remote.model.search

import com.jalroro.kakaowork.data.source.remote.model.workboard.BoardSuggestDto

data class CompoundSuggest(
    val members: List<SuggestMemberItemDto>,
    val conversations: List<SuggestConvoDto>,
    val boards: List<BoardSuggestDto>,
)
