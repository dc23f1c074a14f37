/*
 * Handles picking a board type from the sheet. It reports the new type, also sends
 * ClickJoinableGrid(false) when the type is Grid, and only then asks for the sheet to close, in
 * that order.
 */
package com.jalroro.kakaowork.ui.main.workboard.board_manage

import com.jalroro.kakaowork.ui.main.workboard.board_list.CreatedBoardType

class SelectCreatedBoardType(
    private val onEvent: (BoardManageEvent) -> Unit,
    private val onBottomSheetEvent: (BoardManageBottomSheetEvent) -> Unit
): (CreatedBoardType) -> Unit {
    override fun invoke(type: CreatedBoardType) {
        onEvent(BoardManageEvent.OnChangeCreateBoardType(type))
        if (type == CreatedBoardType.Grid) {
            onEvent(BoardManageEvent.ClickJoinableGrid(false))
        }
        onBottomSheetEvent(BoardManageBottomSheetEvent.Close)
    }
}
