/*
 * Runs a no-argument action chosen by kind on its two captured values: kind 0 sends an UnSelected
 * event for a string, kind 1 toggles playback on a holder's player, and other kinds send a
 * MaxRetentionPeriod event.
 */
package com.jalroro.kakaowork.ui.mediapicker

import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import com.jalroro.kakaowork.ui.conversation.imagedetail.adapter.VideoViewHolder
import com.jalroro.kakaowork.ui.main.conversation.SecretConversationItem
import com.jalroro.kakaowork.ui.main.conversation.UiEvent

class MediaPickerScreenKtExternalSyntheticLambda22(
    val kind: Int,
    val first: Any?,
    val second: Any?,
) : () -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        when (kind) {
            0 -> {
                val function = first as (Any?) -> Unit
                function.invoke(MediaPickerEvent.UnSelected(second as String))
            }
            1 -> {
                val holder = first as VideoViewHolder
                val player: Player = second as ExoPlayer
                // The stored flag decides, not the player itself, so the two must stay in step: a
                // true flag pauses the player and the flag then becomes false.
                if (holder.playerState.value.isPlay) {
                    player.pause()
                } else {
                    player.play()
                }
                // Toggle the stored play flag
                val playerState = holder.playerState
                // copy keeps the state's other fields unchanged.
                playerState.value = playerState.value.copy(isPlay = !holder.playerState.value.isPlay)
            }
            else -> {
                val function = first as (Any?) -> Unit
                function.invoke(UiEvent.MaxRetentionPeriod((second as SecretConversationItem).maxRetentionPeriod))
            }
        }
    }
}
