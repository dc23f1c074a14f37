/*
 * Snapshots the ten arguments of a ProfileLayer call, including a nullable Flow of
 * VoiceChatStatus, together with its changed mask, so the call can be replayed through a
 * (Composer?, Int) -> Unit callback.
 */
package com.jalroro.kakaowork.composable

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags

import com.jalroro.kakaowork.data.source.remote.model.VoiceChatStatus
import com.jalroro.kakaowork.data.source.remote.model.conversation.ConversationType

import kotlinx.coroutines.flow.Flow

// Restarts ProfileLayer with the captured arguments.
class ProfileLayerRecompose(
  private val id: Long,
  private val type: ConversationType,
  private val isMe: Boolean,
  private val isOnline: Boolean,
  private val name: String,
  private val subtitle: String?,
  private val avatarUrl: String,
  private val count: Int,
  private val stateFlow: Flow<VoiceChatStatus>?,
  private val isFavorite: Boolean,
  private val changed: Int,
): Function2<Composer?, Int, Unit> {
  override fun invoke(composer: Composer?, force: Int) {
    // Arguments are forwarded in field declaration order; force is unused, and the mask gains bit
    // 0, so 8 becomes 9.
    ProfileLayer(id, type, isMe, isOnline, name, subtitle, avatarUrl, count, stateFlow, isFavorite, composer,
      updateChangedFlags(changed or 1))
  }
}
