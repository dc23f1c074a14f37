/*
 * Builds the workboard home lazy list in the LazyListScope it is given, in this order: a
 * fixed-board box, a notification header, up to five notification rows, a footer, and then either
 * an empty-search item or every search result. Keys keep rows stable across recompositions.
 */
package com.jalroro.kakaowork.ui.main.workboard

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import androidx.paging.compose.LazyPagingItems

import com.jalroro.kakaowork.data.source.remote.model.workboard.BoardDto
import com.jalroro.kakaowork.data.source.remote.model.workboard.UserBoardDto

class WorkboardListContent(
    private val boards: LazyPagingItems<UserBoardDto>,
    private val searchResults: LazyPagingItems<BoardDto>,
    private val fixedBoards: List<UserBoardDto>,
    private val boxColor: Long,
    private val onAction: (WorkboardHomeActions) -> Unit,
    private val headerColor: Long,
    private val state: MutableState<Boolean>,
    private val showBottomSheet: Boolean
) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        scope.item(key = "BoardListBox") {
            BoardListBox(fixedBoards, boxColor, onAction)
        }
        scope.item(key = "Notification_Header") {
            NotificationHeader(headerColor, onAction)
        }
        // For example, 8 loaded boards give 5 rows and 3 give 3, while 0 gives no rows but the
        // header and footer still appear.
        val size = boards.itemCount
        // at most five entries are shown between header and footer
        scope.items(
            count = if (size > 5) 5 else size,
            key = { index ->
                boards[index]!!.board.id
            }
        ) { index ->
            NotificationItems(boards, index, onAction, state)
        }
        scope.item(key = "Notification_Footer") {
            NotificationFooter(boards, onAction)
        }

        // The empty-search item has no key, so it is keyed by its position.
        if (searchResults.itemCount == 0) {
            scope.item {
                EmptySearch(showBottomSheet)
            }
        } else {
            // Search keys carry a Search_ prefix to keep them apart from the raw board ids used as
            // notification keys.
            scope.items(
                count = searchResults.itemCount,
                key = { index ->
                    "Search_${searchResults[index]!!.id}"
                }
            ) { index ->
                SearchResults(searchResults, index, onAction)
            }
        }
    }
}
