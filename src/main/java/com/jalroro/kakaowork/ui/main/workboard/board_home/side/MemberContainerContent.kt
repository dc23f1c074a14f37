/*
 * Holds a board id, master id, position, member list and event callback, and replays them into
 * MemberContainer each time this (Composer, Int) function runs.
 */
package com.jalroro.kakaowork.ui.main.workboard.board_home.side

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags

class MemberContainerContent(
    val boardId: Long,
    val masterId: Long,
    val position: Int,
    val members: List<Any>,
    val function: (BoardSideUiEvent) -> Unit,
    val changed: Int
) : kotlin.Function2<Composer, Int, Unit> {

    override fun invoke(p1: Composer, p2: Int) {
        // The lowest bit of changed is set before updateChangedFlags, so 0 becomes 1.
        MemberContainer(
            boardId,
            masterId,
            position,
            members,
            function,
            p1,
            updateChangedFlags(changed or 0b0001)
        )
    }
}
