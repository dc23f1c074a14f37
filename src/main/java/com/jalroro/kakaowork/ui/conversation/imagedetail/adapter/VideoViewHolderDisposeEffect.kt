/*
 * Runs when the video composition leaves. It first detaches the shared listener from whichever
 * player the holder holds at that moment, if any, then releases the holder's video.
 */
package com.jalroro.kakaowork.ui.conversation.imagedetail.adapter

import androidx.compose.runtime.DisposableEffectResult
import androidx.media3.exoplayer.ExoPlayer

internal class VideoViewHolderDisposeEffect(
    private val holder: VideoViewHolder,
    private val listener: VideoViewHolderPlayerListener,
) : DisposableEffectResult {
    override fun dispose() {
        (holder.exoPlayerBuildState.value as ExoPlayer?)?.removeListener(listener)
        holder.releaseVideo()
    }
}
