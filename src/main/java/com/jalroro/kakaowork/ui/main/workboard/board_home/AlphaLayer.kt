/*
 * Sets a Compose graphics layer's opacity: each invoke writes the stored alpha into the
 * GraphicsLayerScope it receives.
 */
package com.jalroro.kakaowork.ui.main.workboard.board_home

import androidx.compose.ui.graphics.GraphicsLayerScope

class AlphaLayer(private val alpha: Float) : Function1<GraphicsLayerScope, Unit> {

    override fun invoke(graphicsLayerScope: GraphicsLayerScope) {
        graphicsLayerScope.alpha = alpha
    }
}
