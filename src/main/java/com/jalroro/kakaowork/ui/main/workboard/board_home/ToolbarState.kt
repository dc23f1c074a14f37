package com.jalroro.kakaowork.ui.main.workboard.board_home

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.Saver
import androidx.compose.runtime.setValue

/**
 * The board home's collapsing toolbar: its height in px runs from the range's last value (open)
 * down to its first (collapsed) as the list scrolls. The toolbar only moves while the list is at
 * its top; what it takes of a scroll is in consumed.
 */
class ToolbarState(heightRange: IntRange, scrollOffset: Float = 0f) {
    val minHeight = heightRange.first
    val maxHeight = heightRange.last
    val rangeDifference = (maxHeight - minHeight).toFloat()

    /** The part of the last scroll the toolbar took, in px. */
    var consumed: Float = 0f
        private set

    var scrollTopLimitReached: Boolean by mutableStateOf(true)

    private var _scrollOffset by mutableFloatStateOf(scrollOffset.coerceIn(0f, rangeDifference))

    /** How far the toolbar is collapsed, from 0 (open) to the range's difference. */
    var scrollOffset: Float
        get() = _scrollOffset
        set(value) {
            if (scrollTopLimitReached) {
                val oldOffset = _scrollOffset
                _scrollOffset = value.coerceIn(0f, rangeDifference)
                consumed = oldOffset - _scrollOffset
            } else {
                consumed = 0f
            }
        }

    val height: Float
        get() = (maxHeight - scrollOffset).coerceIn(minHeight.toFloat(), maxHeight.toFloat())

    /** The alpha the toolbar and the list are drawn with. */
    var graphicsLayerAlpha: Float by mutableFloatStateOf(1f)

    companion object {
        /** Keeps the range and how far the toolbar is collapsed across recreation. */
        val Saver = Saver<ToolbarState, List<Any>>(
            save = { listOf(it.minHeight, it.maxHeight, it.scrollOffset) },
            restore = { ToolbarState((it[0] as Int)..(it[1] as Int), it[2] as Float) },
        )
    }
}
