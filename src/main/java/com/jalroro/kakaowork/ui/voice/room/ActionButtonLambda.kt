/*
 * Wraps an ActionButton call as a (Composer, Int) function, so invoking it redraws the button with
 * the captured painter, color and click handler.
 */
package com.jalroro.kakaowork.ui.voice.room

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter

internal class ActionButtonLambda(
    private val painter: Painter,
    private val color: Color,
    private val function: () -> Unit,
    private val changed: Int
) : (Composer, Int) -> Unit {
    override fun invoke(p1: Composer, p2: Int) {
        // The incoming Int is ignored; the captured flags get bit 1 set before updateChangedFlags.
        ActionButton(painter, color, function, p1, updateChangedFlags(changed or 1))
    }
}
