/*
 * Adapts an id callback to the board list's event handler by wrapping each id in a ClickBoard
 * event; for example, 42 becomes ClickBoard(42).
 */
package io.teltevio.videoroomkit.ui.waitingroom

import com.jalroro.kakaowork.ui.main.workboard.board_list.BoardListEvent

internal class WaitingRoomBoardClickListener(
    private val function: (BoardListEvent) -> Unit
) : (Long) -> Unit {
    override fun invoke(id: Long) {
        function(BoardListEvent.ClickBoard(id))
    }
}
