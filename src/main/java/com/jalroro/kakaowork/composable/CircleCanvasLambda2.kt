package com.jalroro.kakaowork.composable

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope

/** Canvas block that fills a circle with the packed color value. */
internal class CircleCanvasLambda2(val color: Long) : Function1<DrawScope, Unit> {

    override fun invoke(scope: DrawScope) {
        // The Long holds the packed bits of the Color, and toULong passes them on unchanged.
        scope.drawCircle(Color(color.toULong()))
    }
}
