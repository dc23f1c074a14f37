/*
 * Draws a toggle switch into a DrawScope: a rounded track over the whole area, a knob circle at
 * the x held in knobX and centred vertically, and, while checked, the image over the knob. Both
 * checkedState and knobX are read anew on each invoke, so each call draws with their values at
 * that moment.
 */
package com.jalroro.kakaowork.composable

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

class DrawToggleKnob(
    private val checkedState: MutableState<Boolean>,
    private val onColor: Color,
    private val offColor: Color,
    private val knobColor: Color,
    private val knobRadius: Dp,
    private val knobX: State<Float>,
    private val image: ImageBitmap,
) : (DrawScope) -> Unit {
    override fun invoke(scope: DrawScope) {
        // The track colour comes from the checked flag alone, so it switches at once while the
        // knob position can change separately.
        val track = if (checkedState.value) onColor else offColor
        val knob = knobColor
        // Converted with the scope's density, so at density 2 both corner radii are 28 px.
        val trackCorner = 14.dp
        // With no size or topLeft given, the rectangle fills the entire scope.
        scope.drawRoundRect(
            color = track,
            cornerRadius = CornerRadius(with(scope) { trackCorner.toPx() }, with(scope) { trackCorner.toPx() }),
        )
        val knobRadiusPx = with(scope) { knobRadius.toPx() }
        // knobX.value is used unconverted, so it must already be in pixels; for a 56 px tall scope
        // the knob centre sits at y 28.
        val knobCenter = Offset(knobX.value, scope.size.height / 2f)
        scope.drawCircle(color = knob, radius = knobRadiusPx, center = knobCenter)

        // The image is centred on the knob only while checked
        if (checkedState.value) {
            // Drawn after the circle so it lies on top; image.width / 2 is integer division, so a
            // 25 px wide image starts 12 px left of knobX.
            scope.drawImage(
                image,
                topLeft = Offset(
                    knobX.value - image.width / 2,
                    scope.size.height / 2f - image.height / 2
                )
            )
        }
    }
}
