/*
 * Content lambda inside the theme. It composes the holder's VideoPlayerScreen with the binding
 * root's context.
 */
package com.jalroro.kakaowork.ui.conversation.imagedetail.adapter

import androidx.compose.runtime.Composer

internal class VideoViewHolderOnBindContent(
    private val holder: VideoViewHolder,
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        // Skip when nothing changed and the composer allows skipping
        if ((changed and 3) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            with (holder) {
                // The context comes from the bound view, so the binding must already be inflated.
                val context = viewBinding.rootView.context
                VideoPlayerScreen(context, composer, 0)
            }
        }
    }
}
