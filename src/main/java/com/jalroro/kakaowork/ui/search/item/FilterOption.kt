/*
 * Immutable set of search filter choices; SearchResultPageAdapter reads only the first entry of
 * picks and of boards.
 */
package com.jalroro.kakaowork.ui.search.item

import com.jalroro.kakaowork.data.source.remote.model.workboard.BoardSuggestDto
import com.jalroro.kakaowork.domain.model.search.FilterPick
import kotlin.ranges.LongRange

data class FilterOption(
    val picks: List<FilterPick> = emptyList(),
    val boards: List<BoardSuggestDto> = emptyList(),
    val dateRange: LongRange = LongRange.EMPTY,
    val mySpaceOnly: Boolean = false,
    val includeComment: Boolean = true,
    val isRelevantOrder: Boolean = true,
    val boardSuggests: List<BoardSuggestDto> = emptyList(),
)
