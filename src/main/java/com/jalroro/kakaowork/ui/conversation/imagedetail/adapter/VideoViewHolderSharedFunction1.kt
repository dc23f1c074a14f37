/*
 * Backs several one-argument callbacks with one class. The integer variant picks the body, and the
 * captured receiver and the argument are cast per variant. Variant 0 sets up the buffer seek bar.
 * Variant 1 forwards search text to the board member view model. Any other variant emits a
 * query-change event.
 */
package com.jalroro.kakaowork.ui.conversation.imagedetail.adapter

import android.text.Editable
import android.widget.SeekBar
import androidx.lifecycle.viewModelScope
import com.jalroro.kakaowork.ui.main.workboard.board_member.BoardMemberListActivity
import com.jalroro.kakaowork.ui.main.workboard.board_member.BoardMemberListViewModel
import com.jalroro.kakaowork.ui.main.workboard.joinable_grid_pick.JoinableGridPickEvent
import kotlinx.coroutines.launch

// Several unrelated one-argument callbacks sharing one class; variant selects the body
internal class VideoViewHolderSharedFunction1(
    private val receiver: Any?,
    private val variant: Int
) : Function1<Any?, Any?> {
  public override fun invoke(p1: Any?): Any? {
    when (variant) {
      0 -> {
        val holder:VideoViewHolder = (receiver as VideoViewHolder)
        // Variant 0: the argument is the seek bar being set up.
        var it:SeekBar = (p1 as SeekBar)

        // The range is 0–100, so the buffered percentage maps directly onto progress. For example,
        // 40% buffered fills 40 of 100.
        it.max = 100
        it.progress = holder.playerState.value.bufferPercentage
        it.setPadding(holder.padding8dp, 0, holder.padding8dp, 0)
      }
      1 -> {
        // Variant 1: the argument is the changed search text.
        val activity:BoardMemberListActivity = (receiver as BoardMemberListActivity)
        var it:Editable? = (p1 as Editable?)

        val viewModel:BoardMemberListViewModel = activity.viewModel
        val query:String = it.toString()

        val currentState:BoardMemberListViewModel.UiState = viewModel.uiState.value
        // Text typed while the state is not Complete is dropped, not queued.
        if (currentState is BoardMemberListViewModel.UiState.Complete) {
          val stateValue:BoardMemberListViewModel.UiState.Complete = currentState
          // The Complete snapshot taken here is passed in, so the query runs against the state at
          // typing time, inside the view model's scope.
          viewModel.viewModelScope.launch { viewModel.onQueryChanged(query, stateValue) }
        }
      }
      else -> {
        // Fallback variant: the text is wrapped in a QueryChange event for the captured handler.
        val onEvent:Function1<Any?, Any?> = (receiver as Function1<Any?, Any?>)
        var it:String = (p1 as String)

        onEvent.invoke(JoinableGridPickEvent.QueryChange(it))
      }
    }
    return Unit
  }
}
