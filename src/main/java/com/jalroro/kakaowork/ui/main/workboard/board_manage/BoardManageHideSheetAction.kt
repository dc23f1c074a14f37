/*
 * Hides a bottom sheet in the given coroutine scope, then lets HideSheetCompletion clear the
 * visible flag.
 */
@file:OptIn(androidx.compose.material3.ExperimentalMaterial3Api::class)

package com.jalroro.kakaowork.ui.main.workboard.board_manage

import androidx.compose.material3.SheetState
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class BoardManageHideSheetAction(private val sheetState: SheetState, private val visible: MutableState<Boolean>, private val scope: CoroutineScope): () -> Unit {
  override fun invoke() {
    // hide() suspends until the sheet finishes moving. The completion runs afterwards, even on
    // cancellation.
    scope.launch { sheetState.hide() }.invokeOnCompletion(HideSheetCompletion(sheetState, visible))
  }
}
