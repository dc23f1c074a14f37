/*
 * Outer composable lambda used when the holder binds. It wraps the video content in KwTheme, and
 * it skips the whole group when the incoming flags mark it as unchanged. The content is built
 * through VideoViewHolderOnBindContent and wrapped with composableLambda.
 */
package com.jalroro.kakaowork.ui.conversation.imagedetail.adapter

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambda
import com.jalroro.kakaowork.composable.KwTheme

internal class VideoViewHolderOnBindTheme(
    private val holder: VideoViewHolder,
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        // Skip when nothing changed and the composer allows skipping
        if ((changed and 3) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // The content lambda is recreated under a fixed key on each run. This lets the
            // composer match it to the same group across recompositions.
            KwTheme(
                null,
                composableLambda(composer, 633784234, true, VideoViewHolderOnBindContent(holder)),
                composer,
                48,
                1,
            )
        }
    }
}
