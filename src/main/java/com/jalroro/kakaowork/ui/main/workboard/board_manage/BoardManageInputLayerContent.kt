/*
 * Composable function object that renders InputLayer with the stored UI state and event callback.
 */
package com.jalroro.kakaowork.ui.main.workboard.board_manage

import androidx.compose.runtime.Composable

class BoardManageInputLayerContent(private val state: BoardManageViewModel.UiState, private val function: ((Any) -> Unit)): @Composable () -> Unit {
  @Override
  @Composable
  override fun invoke() {
    InputLayer(state, function)
  }
}
