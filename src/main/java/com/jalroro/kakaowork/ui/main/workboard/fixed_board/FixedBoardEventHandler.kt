/*
 * Turns each screen event into an action: opening the joinable-board list, a toast, an edit to the
 * shared selected-board list, a search, or a save. The handler is itself a function, so the screen
 * calls it directly. Additions and removals go into the state list the activity reads, so the
 * screen recomposes at once.
 */
package com.jalroro.kakaowork.ui.main.workboard.fixed_board

import android.content.Intent
import android.widget.Toast
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.lifecycle.lifecycleScope
import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.data.source.remote.model.workboard.BoardDto
import com.jalroro.kakaowork.ui.main.workboard.board_list.BoardListActivity
import com.jalroro.kakaowork.ui.main.workboard.board_list.BoardListType
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch

public class FixedBoardEventHandler(
  private val activity: FixedBoardActivity,
  private val selectedBoards: SnapshotStateList<BoardDto>,
) : (FixedBoardEvent) -> Unit {
  public override fun invoke(event: FixedBoardEvent) {
    when (event) {
      FixedBoardEvent.Back -> activity.onBackPressed()
      FixedBoardEvent.OpenJoinableBoardList -> activity.startActivity(
          Intent(
              activity,
              BoardListActivity::class.java
          ).putExtra("board_list_type", BoardListType.JOINABLE_BOARDS)
      )
      is FixedBoardEvent.AddBoard -> selectedBoards.add(event.board)
      is FixedBoardEvent.RemoveBoard -> selectedBoards.remove(event.board)
      is FixedBoardEvent.OverLimit -> Toast.makeText(
          activity,
          activity.getString(R.string.workboard_over_limit_fixed_board, event.limit),
          Toast.LENGTH_SHORT
      ).show()
      // Saves board ids in selection order. The activity finishes only on success and stays open,
      // with no message, if the save throws.
      FixedBoardEvent.Confirm -> activity.lifecycleScope.launch {
        val viewModel = activity.viewModel
        try {
          viewModel.workboardRepository.saveFixedBoard(
              viewModel.foregroundAccountId,
              selectedBoards.map(BoardDto::id),
          )
        } catch (e: CancellationException) {
          // Rethrown so that cancellation, such as when the lifecycle scope ends, is not treated
          // as a failed save.
          throw e
        } catch (e: Exception) {
          return@launch
        }
        activity.finish()
      }
      is FixedBoardEvent.Search -> activity.viewModel.search(event.text)
    }
  }
}
