/*
 * Builds the PlayerView that shows the holder's current player, with the built-in controller
 * turned off and taps routed to the holder's event callback.
 */
package com.jalroro.kakaowork.ui.conversation.imagedetail.adapter

import android.content.Context
import androidx.media3.common.Player
import androidx.media3.ui.PlayerView

internal class VideoPlayerViewFactory(
    private val context: Context,
    private val holder: VideoViewHolder,
    private val listener: VideoViewHolderPlayerListener,
) : Function1<Context, PlayerView> {
    /**
     * The Context argument is ignored, and the view is built from the captured context.
     */
    override fun invoke(it: Context): PlayerView {
        return PlayerView(context).apply {
            // This stays null until the holder's build state holds a player. In that case the mute
            // and listener block below is skipped.
            player = holder.exoPlayerBuildState.value as Player?
            useController = false
            controllerShowTimeoutMs = 2000
            // A tap on the video surface becomes a ClickScreen(false) event.
            setOnClickListener { holder.event.invoke(ImageDetailEvent.ClickScreen(false)) }

            // Start muted and track playback through the shared listener
            player?.let {
                it.volume = 0f
                it.addListener(listener)
            }
        }
    }
}
