/*
 * Mirrors player callbacks into the holder's playerState and screen flags. The views read this
 * state for progress, buffering and first-frame display. The same instance is added to the player
 * by the view factory and removed on dispose.
 */
package com.jalroro.kakaowork.ui.conversation.imagedetail.adapter

import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer

internal class VideoViewHolderPlayerListener(
    private val holder: VideoViewHolder,
) : Player.Listener {
    override fun onEvents(player: Player, events: Player.Events) {
        if (events.contains(Player.EVENT_RENDERED_FIRST_FRAME)) {
            // Once set, this flag is never cleared here. The progress copy below starts from this
            // updated value, so the flag is kept.
            holder.playerState.value = holder.playerState.value.copy(isFirstFrameRendered = true)
        }

        // This runs for every event batch. Duration is clamped because media3 reports an unknown
        // duration as a negative value: an unset duration becomes 0.
        holder.playerState.value = holder.playerState.value.copy(
            duration = player.duration.coerceAtLeast(0L),
            currentPosition = player.currentPosition,
            bufferPercentage = player.bufferedPercentage,
        )
    }

    override fun onIsPlayingChanged(isPlaying: Boolean) {
        // The display stays awake only while video is actually playing.
        holder.viewBinding.rootView.keepScreenOn = isPlaying
    }

    override fun onPlaybackStateChanged(playbackState: Int) {
        when (playbackState) {
            // Rewind to the start once playback has finished
            Player.STATE_ENDED -> {
                // The player is paused before it rewinds. Otherwise seeking to 0 with
                // playWhenReady still true would start the video again. The state is marked not
                // playing so the UI shows play.
                val player = holder.exoPlayerBuildState.value as ExoPlayer?
                player?.pause()
                holder.playerState.value = holder.playerState.value.copy(isPlaying = false)
                (holder.exoPlayerBuildState.value as ExoPlayer?)?.seekTo(0)
            }
        }
    }
}
