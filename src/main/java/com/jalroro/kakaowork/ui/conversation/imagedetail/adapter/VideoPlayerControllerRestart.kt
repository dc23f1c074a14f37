/*
 * Re-runs the holder's VideoPlayerController for the same player whenever Compose restarts its
 * recompose scope, reusing the changed flags captured from the first call.
 */
package com.jalroro.kakaowork.ui.conversation.imagedetail.adapter

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.media3.exoplayer.ExoPlayer

// Re-runs VideoPlayerController when its recompose scope is invalidated
internal class VideoPlayerControllerRestart(
    private val holder: VideoViewHolder,
    private val player: ExoPlayer,
    private val changedFlags: Int,
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        // Or-ing in 1 sets the force bit, so the re-run is never skipped as unchanged.
        holder.VideoPlayerController(player, composer, updateChangedFlags(changedFlags or 1))
    }
}
