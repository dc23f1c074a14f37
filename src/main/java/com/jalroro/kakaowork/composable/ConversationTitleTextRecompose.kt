/*
 * Stores a modifier, a title string and a changed mask so ConversationTitleText can be called
 * again with exactly the same inputs.
 */
package com.jalroro.kakaowork.composable

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier

// Restarts ConversationTitleText with the captured arguments.
class ConversationTitleTextRecompose(
  private val modifier: Modifier,
  private val conversationTitle: String,
  private val changed: Int
): Function2<androidx.compose.runtime.Composer?, Int, kotlin.Unit> {
  override fun invoke(composer: Composer?, force: Int) {
    // ORing with 1 sets bit 0, so a mask of 2 becomes 3.
    ConversationTitleText(modifier, conversationTitle, composer, updateChangedFlags(changed or 1))
  }
}
