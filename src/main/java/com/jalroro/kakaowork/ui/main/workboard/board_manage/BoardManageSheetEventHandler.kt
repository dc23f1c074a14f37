/*
 * Handles bottom sheet events for board management. Close animates the sheet away and leaves
 * clearing the shared visible flag to CloseSheetCompletion. Open records the requested sheet type
 * and sets visible to true for whoever composes the sheet. For a board-change request on a grid
 * board, visible is set only from the alert dialog's OK button. The visible and sheetType states
 * are owned by the caller and shared with the composition that reads them.
 */
package com.jalroro.kakaowork.ui.main.workboard.board_manage

import android.content.Context
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState
import androidx.compose.runtime.MutableState
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.internal.setCancelButton
import com.jalroro.kakaowork.internal.setOkButton
import com.jalroro.kakaowork.ui.main.workboard.board_list.CreatedBoardType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@OptIn(ExperimentalMaterial3Api::class)
class BoardManageSheetEventHandler(private val scope: CoroutineScope, private val uiState: BoardManageViewModel.UiState, private val context: Context, private val sheetState: SheetState, private val visible: MutableState<Boolean>, private val sheetType: MutableState<BottomSheetType?>): (BoardManageBottomSheetEvent) -> Unit {
  @Override
  override fun invoke(sheetEvent: BoardManageBottomSheetEvent) {
    when (sheetEvent) {
      BoardManageBottomSheetEvent.Close -> {
        scope.launch { sheetState.hide() }.invokeOnCompletion(CloseSheetCompletion(sheetState, visible))
      }

      is BoardManageBottomSheetEvent.Open -> {
        // This is set before the grid check, so it already holds the requested type while the
        // dialog is open and keeps it if the user cancels.
        sheetType.value = sheetEvent.type
        // 그리드형 워크보드인 경우, 바텀 시트를 열지 않고 얼럿다이얼로그를 띄웁니다.
        if (sheetEvent.type is BottomSheetType.BoardChange && uiState.createdBoardType == CreatedBoardType.Grid) {
          with(MaterialAlertDialogBuilder(context)) {
            setMessage(R.string.grid_board_change_alert_msg)
            setOkButton { scope.launch { visible.value = true } }
            setCancelButton { }
            show()
          }
        } else {
          scope.launch { visible.value = true }
        }
      }
    }
  }
}
