/*
 * Re-runs the holder's VideoPlayerScreen with the same context whenever Compose restarts its
 * recompose scope, reusing the captured changed flags.
 */
package com.jalroro.kakaowork.ui.conversation.imagedetail.adapter

import android.content.Context
import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags

// Re-runs VideoPlayerScreen when its recompose scope is invalidated
internal class VideoPlayerScreenRestart(
    private val holder: VideoViewHolder,
    private val context: Context,
    private val changedFlags: Int,
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        // Or-ing in 1 sets the force bit, so the restarted call always recomposes.
        holder.VideoPlayerScreen(context, composer, updateChangedFlags(changedFlags or 1))
    }
}
