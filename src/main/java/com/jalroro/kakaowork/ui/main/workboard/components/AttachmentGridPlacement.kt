/*
 * Placement block for a square-cell grid layout: each measured placeable gets an offset from its
 * list index, the column count and a stride of cell size plus spacing.
 */
package com.jalroro.kakaowork.ui.main.workboard.components

import androidx.compose.ui.layout.Placeable

// Places the measured items row by row in a grid
class AttachmentGridPlacement(
    val columnCount: Int,
    val cellSize: Int,
    val spacing: Int,
    val placeables: List<Placeable>,
) : (Placeable.PlacementScope) -> Unit {

    override fun invoke(scope: Placeable.PlacementScope) {
        with(scope) {
            placeables.forEachIndexed { index, placeable ->
                val row = index / columnCount
                val column = index % columnCount
                // With cellSize 100 and spacing 8 the stride is 108, so index 5 in a 3-column grid
                // lands at column 2, row 1, offset (216, 108).
                val step = cellSize + spacing
                placeable.placeRelative(column * step, row * step)
            }
        }
    }
}
