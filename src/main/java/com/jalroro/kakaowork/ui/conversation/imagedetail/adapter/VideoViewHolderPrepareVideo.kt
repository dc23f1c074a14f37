package com.jalroro.kakaowork.ui.conversation.imagedetail.adapter

import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.source.ProgressiveMediaSource
import kotlinx.coroutines.delay

internal suspend fun prepareVideoAfterDelay(player: ExoPlayer, source: ProgressiveMediaSource) {
    // If the coroutine is cancelled during this wait, the source is never set.
    delay(300L)
    player.setMediaSource(source)
    player.prepare()
    player.playWhenReady = true
}
