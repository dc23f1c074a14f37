/*
 * Completion callback for a hide coroutine. It clears visible only when the sheet reports it is no
 * longer visible, so an interrupted hide leaves the flag set.
 */
@file:OptIn(androidx.compose.material3.ExperimentalMaterial3Api::class)

package com.jalroro.kakaowork.ui.main.workboard.board_manage

import androidx.compose.material3.SheetState
import androidx.compose.runtime.MutableState

class HideSheetCompletion(private val sheetState: SheetState, private val visible: MutableState<Boolean>): (Throwable?) -> Unit {
  override fun invoke(throwable: Throwable?) {
    if (!sheetState.isVisible) {
      visible.value = false
    }
  }
}
