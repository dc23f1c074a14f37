/*
 * Each call of this no-argument function builds a fresh GridSpaces event from the captured board
 * and master ids and passes it to the callback.
 */
package com.jalroro.kakaowork.ui.main.workboard.board_home.side

class OpenGridSpacesAction(
    val function: (BoardSideUiEvent) -> Unit,
    val boardId: Long,
    val masterId: Long
) : kotlin.Function0<Unit> {
    override fun invoke() {
        function(
            BoardSideUiEvent.GridSpaces(
                boardId = boardId,
                masterId = masterId
            )
        )
    }
}
