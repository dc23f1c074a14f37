package com.jalroro.kakaowork.composable

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope

/** Canvas block that fills a circle with the packed color value. */
internal class CircleCanvasLambda(val color: Long) : Function1<DrawScope, Unit> {

    override fun invoke(scope: DrawScope) {
        // toULong keeps every bit, so a negative Long still yields its packed color.
        scope.drawCircle(Color(color.toULong()))
    }
}
