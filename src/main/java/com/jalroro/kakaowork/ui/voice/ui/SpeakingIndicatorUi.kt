/*
 * Draws a three-bar sound level meter inside a pill-shaped background. SoundLevelIndicator turns a
 * 0–100 level into bar heights in dp, with a taller centre bar between two matching side bars. It
 * passes each height to Indicator, which paints one 3dp-wide rounded bar on a Canvas.
 */
package com.jalroro.kakaowork.ui.voice.ui

import android.content.Context
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import kotlin.math.roundToInt
import kotlin.ranges.coerceIn

@Composable
fun Indicator(
    modifier: Modifier = Modifier,
    color: Color,
    barHeight: Int,
    context: Context = LocalContext.current
) {
    // The draw scope reads this as pixels, so it is 20 divided by density; for example, density 2
    // gives 10px. Because it is remembered, the first value is kept for this composition.
    val radius = remember { 20 / context.resources.displayMetrics.density }
    Canvas(
        modifier = modifier
            .size(
                width = 3.dp, // 바 크기
                height = barHeight.dp,
            ),
        onDraw = {
            drawRoundRect(
                color = color,
                cornerRadius = CornerRadius(x = radius, y = radius)
            )
        }
    )
}

@Composable
fun SoundLevelIndicator(
    modifier: Modifier = Modifier,
    level: Int, // 음성 크기 레벨 값, 0 ~ 100
    color: Color,
    backgroundColor: Color
) {
    // Side bars use integer division and then a clamp: level 45 gives 4, level 0 gives 3, and
    // level 100 or above gives 10.
    val levelOfSide = remember(level) { (level / 10).coerceIn(3, 10) }
    // The centre bar scales by 1.6 and then rounds: level 45 gives 7.2, so 7, and level 100 gives
    // 16, the cap.
    val levelOfCenter =
        remember(level) { ((level * 1.6) / 10).roundToInt().coerceIn(3, 16) }

    Row(
        modifier = modifier
            .background(
                color = backgroundColor,
                shape = CircleShape
            )
            .padding(6.dp),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Indicator(
            modifier = Modifier.align(Alignment.CenterVertically),
            color = color,
            barHeight = levelOfSide
        )
        // The spacers are 16dp high, the height of the tallest bar, so the row stays at a fixed
        // 28dp with padding as the levels change.
        Spacer(Modifier.size(width = 2.dp, height = 16.dp))
        Indicator(
            modifier = Modifier.align(Alignment.CenterVertically),
            color = color,
            barHeight = levelOfCenter
        )
        Spacer(Modifier.size(width = 2.dp, height = 16.dp))
        Indicator(
            modifier = Modifier.align(Alignment.CenterVertically),
            color = color,
            barHeight = levelOfSide
        )
    }
}
