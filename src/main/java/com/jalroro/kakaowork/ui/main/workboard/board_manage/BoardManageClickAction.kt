/*
 * Parameterless click handler that turns a click into one of two events and sends it to the given
 * callback.
 */
package com.jalroro.kakaowork.ui.main.workboard.board_manage

import com.jalroro.kakaowork.common.util.Analytics
import com.jalroro.kakaowork.ui.main.workboard.WorkboardHomeActions

class BoardManageClickAction(private val classId: Int, private val function: ((Any) -> Unit)): () -> Unit {
  override fun invoke() {
    // classId selects which action this instance performs
    when (classId) {
      // Clears the description by dispatching a change event with an empty string.
      0 -> function(BoardManageEvent.OnChangeDesc(""))
      else -> {
        // Logs an analytics event before forwarding the show-all-notifications action.
        Analytics.event("워크보드", "알림 더보기 클릭 (상단)", null)
        function(WorkboardHomeActions.ClickShowAllNotification)
      }
    }
  }
}
