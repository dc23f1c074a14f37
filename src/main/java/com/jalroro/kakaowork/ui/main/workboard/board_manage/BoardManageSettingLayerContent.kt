/*
 * Composable function object that renders SettingLayer with the stored UI state, event callback
 * and flag.
 */
package com.jalroro.kakaowork.ui.main.workboard.board_manage

import androidx.compose.runtime.Composable

class BoardManageSettingLayerContent(private val uiState: BoardManageViewModel.UiState, private val onEvent: ((Any) -> Unit), private val flag: Boolean): @Composable () -> Unit {
  @Override
  @Composable
  override fun invoke() {
    SettingLayer(uiState, onEvent, flag)
  }
}
