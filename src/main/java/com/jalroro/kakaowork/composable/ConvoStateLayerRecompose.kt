/*
 * Captures a ConvoStateLayer call, including a nullable ConversationType and the changed mask, so
 * the call can be rerun with identical arguments through a (Composer?, Int) -> Unit.
 */
package com.jalroro.kakaowork.composable

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier

import com.jalroro.kakaowork.data.source.remote.model.conversation.ConversationType

// Restarts ConvoStateLayer with the captured arguments.
class ConvoStateLayerRecompose(
  private val modifier: Modifier,
  private val type: ConversationType?,
  private val isSelected: Boolean,
  private val count: Int,
  private val isPinned: Boolean,
  private val isUnread: Boolean,
  private val changed: Int
): Function2<androidx.compose.runtime.Composer?, Int, kotlin.Unit> {
  override fun invoke(composer: Composer?, force: Int) {
    // force is ignored; ORing with 1 marks bit 0 before updateChangedFlags.
    ConvoStateLayer(modifier, type, isSelected, count, isPinned, isUnread, composer,
      updateChangedFlags(changed or 1))
  }
}
