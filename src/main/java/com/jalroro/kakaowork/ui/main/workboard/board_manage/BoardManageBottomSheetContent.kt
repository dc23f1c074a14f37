/*
 * Composable function object that renders BoardManageBottomSheetScreen with the stored UI state,
 * cover state, change state, flag and event callback whenever it is invoked.
 */
package com.jalroro.kakaowork.ui.main.workboard.board_manage

import androidx.compose.runtime.Composable

class BoardManageBottomSheetContent(private val uiState: BoardManageViewModel.UiState, private val coverState: BoardManageViewModel.CoverUiState, private val changeState: ChangeState, private val flag: Boolean, private val function: ((Any) -> Unit)): @Composable () -> Unit {
  @Override
  @Composable
  override fun invoke() {
    BoardManageBottomSheetScreen(uiState, coverState, changeState, flag, function)
  }
}
