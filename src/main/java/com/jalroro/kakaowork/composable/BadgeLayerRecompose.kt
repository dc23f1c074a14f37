/*
 * Captures one BadgeLayer call's arguments and its changed mask so the same call can be replayed
 * later through a (Composer?, Int) -> Unit callback.
 */
package com.jalroro.kakaowork.composable

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier

// Restarts BadgeLayer with the captured arguments.
class BadgeLayerRecompose(
  private val modifier: Modifier,
  private val name: String?,
  private val isMuted: Boolean,
  private val count: Int,
  private val isPinned: Boolean,
  private val isUnread: Boolean,
  private val isMentioned: Boolean,
  private val changed: Int
): Function2<androidx.compose.runtime.Composer?, Int, kotlin.Unit> {
  override fun invoke(composer: Composer?, force: Int) {
    // The force parameter is not read; the saved mask is ORed with 1 (4 becomes 5) before
    // updateChangedFlags adjusts it.
    BadgeLayer(modifier, name, isMuted, count, isPinned, isUnread, isMentioned, composer,
      updateChangedFlags(changed or 1))
  }
}
