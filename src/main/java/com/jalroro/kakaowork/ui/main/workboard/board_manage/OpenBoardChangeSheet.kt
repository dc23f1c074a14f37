/*
 * Opens the board-type sheet when invoked, passing the createdBoardType from the uiState given at
 * construction.
 */
package com.jalroro.kakaowork.ui.main.workboard.board_manage

class OpenBoardChangeSheet(
    private val onEvent: (BoardManageBottomSheetEvent) -> Unit,
    private val uiState: BoardManageViewModel.UiState
): () -> Unit {
    override fun invoke() {
        onEvent(
            BoardManageBottomSheetEvent.Open(
                BottomSheetType.BoardChange(
                    uiState.createdBoardType
                )
            )
        )
    }
}
