/*
 * Runs when the user confirms the board settings. It hides the keyboard first, then sends
 * Complete, except outside create mode when spaces were added or removed, where it opens a sheet
 * listing those changes instead. It reads the uiState and changeState passed at construction.
 */
package com.jalroro.kakaowork.ui.main.workboard.board_manage

import androidx.compose.ui.platform.SoftwareKeyboardController

class ConfirmBoardManage(
    private val controller: SoftwareKeyboardController?,
    private val uiState: BoardManageViewModel.UiState,
    private val changeState: ChangeState,
    private val onOpenSheet: (BoardManageBottomSheetEvent) -> Unit,
    private val onComplete: (BoardManageEvent) -> Unit
) : () -> Unit {
    override fun invoke() {
        controller?.hide()
        if (!uiState.createMode) {
            val isRemoved = changeState.removed.isNotEmpty()
            val isAdded = changeState.added.isNotEmpty()

            // E.g. one space added and none removed opens the sheet instead of completing, while
            // two empty lists complete at once.
            if (isRemoved || isAdded) {
                onOpenSheet(
                    BoardManageBottomSheetEvent.Open(
                        BottomSheetType.JoinableGridChange(
                            added = changeState.added,
                            removed = changeState.removed
                        )
                    )
                )
            } else {
                onComplete(BoardManageEvent.Complete)
            }
        } else {
            onComplete(BoardManageEvent.Complete)
        }
    }
}
