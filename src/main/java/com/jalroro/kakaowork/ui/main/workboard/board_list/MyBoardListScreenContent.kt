/*
 * Bundles the arguments for MyBoardListScreen, including both a snapshot folding map and a plain
 * folding map, and forwards them by position when invoked as a composable. Fold changes leave
 * through onFolding and other events through onEvent.
 */
package com.jalroro.kakaowork.ui.main.workboard.board_list

import androidx.compose.foundation.ScrollState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.Modifier
import com.jalroro.kakaowork.data.source.remote.model.workboard.Category

class MyBoardListScreenContent(
    private val modifier: Modifier,
    private val foldingState: SnapshotStateMap<Category, Boolean>,
    private val folding: Map<Category, Boolean>,
    private val state: ScrollState,
    private val onEvent: (BoardListEvent) -> Unit,
    private val onFolding: (Category, Boolean) -> Unit
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        MyBoardListScreen(
            modifier,
            foldingState,
            folding,
            state,
            onEvent,
            onFolding
        )
    }
}
