package com.jalroro.kakaowork.ui.mediapicker

import androidx.compose.ui.geometry.Offset

/**
 * One long-press drag over the media grid: where it started, the cell it started on and the cell
 * now under the pointer (-1 when none).
 */
data class DragInput(
    val offset: Offset,
    val startIndex: Int,
    val currentIndex: Int,
)
