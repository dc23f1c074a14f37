/*
 * Starts a drag selection on long press. It gives haptic feedback, reports that dragging has
 * begun, and seeds the shared drag input with the pressed grid index as start, end and previous
 * end. The pick flag is true when the pressed item's path is not currently selected, so the whole
 * drag either selects or deselects.
 */
package com.jalroro.kakaowork.ui.mediapicker

import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.hapticfeedback.HapticFeedback
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.paging.compose.LazyPagingItems
import com.jalroro.kakaowork.data.source.remote.model.media.MediaItem

private class DragStartHandler(
    private val hapticFeedback: HapticFeedback,
    private val onDragging: (Boolean) -> Unit,
    private val gridState: LazyGridState,
    private val items: LazyPagingItems<MediaItem>,
    private val cellSize: Float,
    private val selectedPaths: SnapshotStateList<String?>,
    private val dragInput: MutableState<DragInput?>,
) : (Offset) -> Unit {
    override fun invoke(offset: Offset) {
        hapticFeedback.performHapticFeedback(HapticFeedbackType.LongPress)
        onDragging(true)

        val itemCount = items.itemCount
        val index = getIndex(gridState, itemCount, cellSize, offset)

        // When getIndex returns -1, the drag input is cleared, so later move steps keep it null
        // and select nothing.
        if (index != -1) {
            val path = items[index]?.mediaPath
            dragInput.value = DragInput(
                startIndex = index,
                endIndex = index,
                prevEndIndex = index,
                pick = !selectedPaths.contains(path)
            )
        } else
            dragInput.value = null
    }
}
