/*
 * Composable function object that invokes BoardManageScreen with the stored UI state, change
 * state, flag, dismiss callback and two event callbacks.
 */
package com.jalroro.kakaowork.ui.main.workboard.board_manage

import androidx.compose.runtime.Composable

class BoardManageContent(private val uiState: BoardManageViewModel.UiState, private val changeState: ChangeState, private val flag: Boolean, private val onDismiss: (() -> Unit), private val onEvent: ((Any) -> Unit), private val onChange: ((Any) -> Unit)): @Composable () -> Unit {
  @Override
  @Composable
  override fun invoke() {
    BoardManageScreen(uiState, changeState, flag, onDismiss, onEvent, onChange)
  }
}
