/*
 * Fades and shifts a graphics layer by a progress value. The alpha equals the progress, and the
 * layer moves up as the progress falls below 1.
 */
package com.jalroro.kakaowork.ui.main.workboard.board_home

import androidx.compose.ui.graphics.GraphicsLayerScope

class ToolbarFadeLayer(private val progress: Float) : Function1<GraphicsLayerScope, Unit>{

    override fun invoke(graphicsLayerScope: GraphicsLayerScope) {
        graphicsLayerScope.alpha = progress
        // For example, progress 0.5 gives alpha 0.5 and translationY of -0.35 pixels, while
        // progress 1 gives no offset.
        graphicsLayerScope.translationY = (progress - 1) * 0.7f
    }
}
