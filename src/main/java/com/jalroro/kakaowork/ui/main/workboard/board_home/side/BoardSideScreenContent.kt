/*
 * Stores a side-panel UI state, an event callback and a changed mask, and replays them into
 * BoardSideScreen whenever this (Composer, Int) function runs.
 */
package com.jalroro.kakaowork.ui.main.workboard.board_home.side

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import com.jalroro.kakaowork.ui.main.workboard.board_home.BoardHomeViewModel

class BoardSideScreenContent(
    val complete: BoardHomeViewModel.BoardSideUiState.Complete,
    val function: (BoardSideUiEvent) -> Unit,
    val changed: Int
) : kotlin.Function2<Composer, Int, Unit> {

    override fun invoke(p1: Composer, p2: Int) {
        // The stored mask gets its lowest bit set before updateChangedFlags, so changed 0b0100
        // goes in as 0b0101.
        BoardSideScreen(
            complete,
            function,
            p1,
            updateChangedFlags(changed or 0b0001)
        )
    }
}
