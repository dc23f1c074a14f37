/*
 * Composable function object that renders the longer BoardManageBottomSheetScreen overload. Along
 * with the UI states it forwards the sheet type, a dismiss callback, the Material 3 sheet state
 * and two event callbacks. The file-wide opt-in covers the experimental SheetState type.
 */
@file:OptIn(androidx.compose.material3.ExperimentalMaterial3Api::class)

package com.jalroro.kakaowork.ui.main.workboard.board_manage

import androidx.compose.material3.SheetState
import androidx.compose.runtime.Composable

class BoardManageBottomSheetFullContent(private val uiState: BoardManageViewModel.UiState, private val coverState: BoardManageViewModel.CoverUiState, private val changeState: ChangeState, private val flag: Boolean, private val type: BottomSheetType, private val otherFlag: Boolean, private val onDismiss: (() -> Unit), private val sheetState: SheetState, private val onEvent: ((Any) -> Unit), private val onChange: ((Any) -> Unit)): @Composable () -> Unit {
  @Override
  @Composable
  override fun invoke() {
    BoardManageBottomSheetScreen(uiState, coverState, changeState, flag, type, otherFlag, onDismiss, sheetState, onEvent, onChange)
  }
}
