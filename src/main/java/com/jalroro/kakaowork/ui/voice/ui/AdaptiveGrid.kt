/*
 * Lays out composable children in a grid of equal-width cells, with a column count that adapts to
 * the available width. The measure policy is remembered per pixel spacing and minimum item size,
 * so it is rebuilt only when those change. Every child is measured at the same fixed width, and
 * each row is as tall as the tallest child.
 */
package com.jalroro.kakaowork.ui.voice.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp

import kotlin.math.ceil
import kotlin.math.min

@Composable
fun AdaptiveGrid(
    modifier: Modifier,
    space: Dp,
    itemMinSize: Dp,
    content: @Composable () -> Unit
) {
    val spaceSizePx = with(LocalDensity.current) { space.toPx().toInt() }
    val itemMinSizePx = with(LocalDensity.current) { itemMinSize.toPx().toInt() }
    val policy = remember(spaceSizePx, itemMinSizePx) {
        MeasurePolicy { measurables, constraints ->
            when {
                // This guard keeps maxOf below from running on an empty list, which would throw.
                measurables.isNotEmpty() -> {
                    val maxWidth = constraints.maxWidth
                    // As many columns as fit at minimum item size, then items are stretched to fill the width.
                    val columns = ((maxWidth + spaceSizePx) / (itemMinSizePx + spaceSizePx)).coerceAtLeast(1)
                    // With maxWidth 1000, space 10 and min 200, there are 1010/210 = 4 columns,
                    // and each item is (1000-30)/4 = 242 wide. Integer division can leave a few
                    // pixels unused.
                    val itemWidth = (constraints.maxWidth - spaceSizePx * (columns - 1)) / columns
                    val itemConstraints = constraints.copy(minWidth = itemWidth, maxWidth = itemWidth)
                    val placeables = measurables.map { it.measure(itemConstraints) }
                    val maxItemHeight = placeables.maxOf { it.height }
                    val rows = ceil(placeables.size / columns.toFloat()).toInt()
                    // The height is capped at maxHeight, so extra rows are still placed beyond the
                    // reported height.
                    val height = min((rows - 1) * spaceSizePx + rows * maxItemHeight, constraints.maxHeight)
                    layout(constraints.maxWidth, height) {
                        placeables.forEachIndexed { index, placeable ->
                            val row = index / columns
                            val column = index % columns
                            placeable.placeRelative(
                                x = column * (itemWidth + spaceSizePx),
                                y = row * (maxItemHeight + spaceSizePx)
                            )
                        }
                    }
                }
                else -> layout(0, 0) {}
            }
        }
    }
    Layout(
        content = content,
        modifier = modifier,
        measurePolicy = policy
    )
}
