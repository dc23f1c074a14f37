/*
 * Backs several no-argument callbacks with one class. The integer variant picks the action, and
 * the two captured values are cast to that variant's types. Any variant other than 0 or 1 takes
 * the pick branch. Captured values of the wrong type cause a ClassCastException at invoke time.
 */
package com.jalroro.kakaowork.ui.conversation.imagedetail.adapter

import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import com.jalroro.kakaowork.data.source.remote.model.user.User
import com.jalroro.kakaowork.ui.main.conversation.SecretConversationItem
import com.jalroro.kakaowork.ui.main.conversation.UiEvent
import com.jalroro.kakaowork.ui.picker.PickActionHandler

// Several unrelated no-argument callbacks sharing one class; variant selects the body
internal class VideoViewHolderSharedFunction0(
    private val variant: Int,
    private val first: Any?,
    private val second: Any?
) : Function0<Any?> {
  public override fun invoke(): Any? {
    when (variant) {
      0 -> {
        // Variant 0: first is the holder and second is its player.
        var it:VideoViewHolder = (first as VideoViewHolder)

        // Toggle between muted and full volume
        val player:Player = (second as ExoPlayer)
        // The decision is read from the holder's state, not from player.volume. Player and state
        // are then both set, so they stay in step: 0 becomes 1, and any other value becomes 0.
        if (it.playerState.value.volume == 0f) {
          player.volume = 1f
          it.playerState.value = (it.playerState.value).copy(volume = 1f)
        } else {
          player.volume = 0f
          it.playerState.value = (it.playerState.value).copy(volume = 0f)
        }
      }
      // Variant 1 sends a retention-period event carrying the item's period to the captured click
      // handler.
      1 -> {
        val onClick:Function1<Any?, Any?> = (first as Function1<Any?, Any?>)
        val item:SecretConversationItem = (second as SecretConversationItem)

        onClick.invoke(UiEvent.RetentionPeriod(item.retentionPeriod))
      }
      else -> {
        // Fallback variant: the user is toggled. If already picked, they are unpicked; otherwise
        // they are picked.
        var it:PickActionHandler = (first as PickActionHandler)

        val user:User = (second as User)
        if (user in it.currentPicks) it.unpick(user) else it.pick(user)
      }
    }
    // Every variant returns Unit.
    return Unit
  }
}
