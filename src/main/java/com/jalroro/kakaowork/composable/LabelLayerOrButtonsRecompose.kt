/*
 * Replays either LabelLayer or Buttons, choosing by classId, with the single argument stored as
 * Any? and the changed mask shared by both branches.
 */
package com.jalroro.kakaowork.composable

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags

import com.jalroro.kakaowork.data.source.remote.model.conversation.ConversationType
import com.jalroro.kakaowork.ui.conversation.message.Buttons
import com.jalroro.kakaowork.ui.conversation.message.ConvoNoticeActions

// classId 0 restarts LabelLayer, any other classId restarts Buttons.
class LabelLayerOrButtonsRecompose(private val changed: Int, private val classId: Int, private val value: Any?): Function2<androidx.compose.runtime.Composer?, Int, kotlin.Unit> {
  /**
   * The caller must pair classId 0 with a ConversationType and any other id with
   * ConvoNoticeActions; otherwise the cast in the chosen branch throws before the composable is
   * called.
   */
  override fun invoke(composer: Composer?, force: Int) {
    when (classId) {
      0 -> {
        val type = value as ConversationType
        LabelLayer(type, composer, updateChangedFlags(changed or 1))
      }
      else -> {
        val actions = value as ConvoNoticeActions
        Buttons(actions, composer, updateChangedFlags(changed or 1))
      }
    }
  }
}
