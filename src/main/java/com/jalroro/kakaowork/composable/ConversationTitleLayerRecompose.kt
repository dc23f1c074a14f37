/*
 * Snapshots the seven arguments of a ConversationTitleLayer call and its changed mask, so anything
 * that invokes a (Composer?, Int) -> Unit can rerun the call.
 */
package com.jalroro.kakaowork.composable

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags

import com.jalroro.kakaowork.data.source.remote.model.conversation.ConversationType

// Restarts ConversationTitleLayer with the captured arguments.
class ConversationTitleLayerRecompose(
  private val isDirect: Boolean,
  private val type: ConversationType,
  private val name: String,
  private val isMuted: Boolean,
  private val count: Int,
  private val isHighlighted: Boolean,
  private val isSelected: Boolean,
  private val changed: Int
): Function2<androidx.compose.runtime.Composer?, Int, kotlin.Unit> {
  override fun invoke(composer: Composer?, force: Int) {
    // Arguments go back in the order the fields are declared; the received force value is ignored,
    // and bit 0 of the saved mask is set instead.
    ConversationTitleLayer(isDirect, type, name, isMuted, count, isHighlighted, isSelected, composer,
      updateChangedFlags(changed or 1))
  }
}
