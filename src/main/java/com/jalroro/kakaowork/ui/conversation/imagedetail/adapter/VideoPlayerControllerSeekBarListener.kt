/*
 * Seeks the player only when the user lets go of the seek bar. Progress changes and touch starts
 * do nothing, so a drag sends one seek.
 */
package com.jalroro.kakaowork.ui.conversation.imagedetail.adapter

import android.widget.SeekBar
import androidx.media3.exoplayer.ExoPlayer

internal class VideoPlayerControllerSeekBarListener(
    private val player: ExoPlayer,
) : SeekBar.OnSeekBarChangeListener {
    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) = Unit

    override fun onStartTrackingTouch(seekBar: SeekBar?) = Unit

    override fun onStopTrackingTouch(seekBar: SeekBar?) {
        // Progress is passed straight through as a position in milliseconds. A null seek bar seeks
        // to 0.
        player.seekTo((seekBar?.progress ?: 0).toLong())
    }

}
