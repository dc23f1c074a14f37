/*
 * Draws a 6dp solid dot, colored by the caller or by the voice_on resource by default.
 */
package com.jalroro.kakaowork.ui.voice.ui

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import com.jalroro.kakaowork.R

@Composable
fun VoiceOnIcon(
    modifier: Modifier = Modifier,
    color: Color = colorResource(id = R.color.voice_on)
) {
    Canvas(
        modifier = modifier
            .size(6.dp)
    ) {
        // Default radius and center fill the canvas: half its shorter side, at its middle.
        drawCircle(color = color)
    }
}
