/*
 * Callable that redraws WorkboardHomeScreen with all the home-screen inputs it captured: fixed
 * boards, two colors, paged board and search lists, the list scroll state, the bottom-sheet flag
 * and the action callback. Because these are captured references, every call gets the same paging
 * objects and the same LazyListState.
 */
package com.jalroro.kakaowork.ui.main.workboard

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.paging.compose.LazyPagingItems

import com.jalroro.kakaowork.data.source.remote.model.workboard.BoardDto
import com.jalroro.kakaowork.data.source.remote.model.workboard.UserBoardDto

class WorkboardHomeContent(private val fixedBoards: List<UserBoardDto>,
                           private val boxColor: Long,
                           private val headerColor: Long,
                           private val boards: LazyPagingItems<UserBoardDto>,
                           private val searchResults: LazyPagingItems<BoardDto>,
                           private val listState: LazyListState,
                           private val showBottomSheet: Boolean,
                           private val onAction: (WorkboardHomeActions) -> Unit,
                           private val changed: Int) : (Composer?, Int) -> Unit {
    override fun invoke(composer: Composer?, flags: Int) {
        // Composer and flags follow the screen arguments, and the flags are changed with bit 1 set
        // and then passed through updateChangedFlags.
        WorkboardHomeScreen(fixedBoards,
            boxColor,
            headerColor,
            boards,
            searchResults,
            listState,
            showBottomSheet,
            onAction,
            composer,
            updateChangedFlags(changed or 1))
    }
}
