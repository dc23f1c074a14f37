/*
 * Replays the ConvoComposeItem overload whose fifth and sixth arguments are a nullable
 * VoiceChatStatus and a Flow of VoiceChatStatus, carrying over the changed and defaults masks.
 */
package com.jalroro.kakaowork.composable

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags

import com.jalroro.kakaowork.data.source.remote.model.VoiceChatStatus
import com.jalroro.kakaowork.data.source.remote.model.conversation.Conversation

import kotlinx.coroutines.flow.Flow

// Restarts the ConvoComposeItem overload that takes a VoiceChatStatus.
class ConvoComposeItemWithStatusRecompose(
  private val conversation: Conversation,
  private val function: () -> Unit,
  private val function1: (Conversation?) -> Unit,
  private val index: Int,
  private val status: VoiceChatStatus?,
  private val flow: Flow<VoiceChatStatus>?,
  private val changed: Int,
  private val defaults: Int
): Function2<Composer?, Int, Unit> {
  override fun invoke(composer: Composer?, force: Int) {
    // The static types of status and flow pick this overload over the Flow-and-Boolean one;
    // defaults passes through unchanged while changed gains bit 0.
    ConvoComposeItem(conversation, function, function1, index, status, flow, composer,
      updateChangedFlags(changed or 1), defaults)
  }
}
