/*
 * Holds a board id, master id, position and event callback, and replays them into GridContainer
 * each time this (Composer, Int) function runs.
 */
package com.jalroro.kakaowork.ui.main.workboard.board_home.side

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags

class GridContainerContent(
    val boardId: Long,
    val masterId: Long,
    val position: Int,
    val function: (BoardSideUiEvent) -> Unit,
    val changed: Int
) : kotlin.Function2<Composer, Int, Unit> {

    override fun invoke(p1: Composer, p2: Int) {
        // The lowest bit of changed is set before updateChangedFlags, so 0b0010 becomes 0b0011.
        GridContainer(
            boardId,
            masterId,
            position,
            function,
            p1,
            updateChangedFlags(changed or 0b0001)
        )
    }
}
