/*
 * Captures the board list screen's state, folding map, search text, type, flag, sheet state and
 * callbacks, and exposes them as a composable no-argument function. Each invoke passes them to
 * BoardListScreen unchanged and by position, so the field order must match that composable's
 * parameters.
 */
package com.jalroro.kakaowork.ui.main.workboard.board_list

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.snapshots.SnapshotStateMap
import com.jalroro.kakaowork.data.source.remote.model.workboard.Category

@OptIn(ExperimentalMaterial3Api::class)
class BoardListScreenContent(
    private val state: BoardListViewModel.UiState,
    private val foldingState: SnapshotStateMap<Category, Boolean>,
    private val searchText: String,
    private val type: BoardListType,
    private val flag: Boolean,
    private val onAction: () -> Unit,
    private val sheetState: SheetState,
    private val onEvent: (BoardListEvent) -> Unit,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        BoardListScreen(
            state,
            foldingState,
            searchText,
            type,
            flag,
            onAction,
            sheetState,
            onEvent
        )
    }
}
