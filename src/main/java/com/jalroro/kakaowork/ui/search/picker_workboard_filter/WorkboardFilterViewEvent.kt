/*
 * Lists the actions the picker screen reports to WorkboardFilterActivity, which closes, updates
 * the query or returns the picked board in response.
 */
package com.jalroro.kakaowork.ui.search.picker_workboard_filter

import com.jalroro.kakaowork.data.source.remote.model.workboard.BoardSuggestDto

sealed interface WorkboardFilterViewEvent {
    object Close : WorkboardFilterViewEvent
    data class LimitToggle(val limit: Int = 1): WorkboardFilterViewEvent
    data class QueryChanged(val query: String) : WorkboardFilterViewEvent
    data class Selected(val board: BoardSuggestDto) : WorkboardFilterViewEvent
}
