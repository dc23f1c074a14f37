/*
 * Replays the ConvoComposeItem call that takes a generic Flow and a Boolean, keeping both the
 * changed mask and the defaults mask from the first call.
 */
package com.jalroro.kakaowork.composable

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags

import com.jalroro.kakaowork.data.source.remote.model.conversation.Conversation

import kotlinx.coroutines.flow.Flow

// Restarts the ConvoComposeItem overload that takes a flow and a flag.
class ConvoComposeItemRecompose(
  private val conversation: Conversation,
  private val function: () -> Unit,
  private val function1: (Conversation?) -> Unit,
  private val index: Int,
  private val flow: Flow<*>?,
  private val flag: Boolean,
  private val changed: Int,
  private val defaults: Int
): Function2<Composer?, Int, Unit> {
  override fun invoke(composer: Composer?, force: Int) {
    // Only changed gets bit 0 set; defaults passes through untouched, so the same parameters keep
    // their default values on replay.
    ConvoComposeItem(conversation, function, function1, index, flow, flag, composer,
      updateChangedFlags(changed or 1), defaults)
  }
}
