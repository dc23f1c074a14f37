/*
 * Handles each drag movement over the media grid. It maps the pointer position to a grid index and
 * records that index as the new end of the shared drag input. It also auto-scrolls when the
 * pointer nears an edge. The drag-start handler must set dragInput first; while it is null, the
 * copies below leave it null.
 */
package com.jalroro.kakaowork.ui.mediapicker

import androidx.compose.foundation.gestures.scrollBy
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.input.pointer.positionChange
import androidx.paging.compose.LazyPagingItems
import com.jalroro.kakaowork.data.source.remote.model.media.MediaItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

private class DragMoveHandler(
    private val gridState: LazyGridState,
    private val items: LazyPagingItems<MediaItem>,
    private val cellSize: Float,
    private val scope: CoroutineScope,
    private val dragInput: MutableState<DragInput?>
) : (PointerInputChange, Offset) -> Unit {
    override fun invoke(change: PointerInputChange, delta: Offset) {
        if (change.positionChange() != Offset.Zero) {
            change.consume()
        }

        val itemCount = items.itemCount
        val position = change.position
        val index = getIndex(gridState, itemCount, cellSize, position)
        val endIndex = dragInput.value?.endIndex ?: -1

        // When the index changes, the old end becomes prevEndIndex, e.g. end 5 moving to 6 gives
        // end 6 and prev 5. Otherwise prevEndIndex is kept, so the pair always records the last
        // real step.
        dragInput.value = if (endIndex != index) {
            dragInput.value?.copy(
                endIndex = index,
                prevEndIndex = endIndex
            )
        } else dragInput.value?.copy(endIndex = index)


        // 드래그 선택시 자동 스크롤
        val startIndex = dragInput.value?.startIndex ?: -1
        val y = position.y

        val visibleItemHeight =
            gridState.layoutInfo.visibleItemsInfo.firstOrNull()?.size?.height ?: -1
        // Scrolls 20 px up when the drag runs upward from the start and the pointer is within one
        // item height of the top. It scrolls down when the drag runs downward and the pointer is
        // within one item height of the viewport end. When index equals start, the upward check is
        // tried first.
        val overscrollJob = if (startIndex >= index && y < visibleItemHeight)
            -20f
        else if (startIndex <= index && y > gridState.layoutInfo.viewportEndOffset - visibleItemHeight)
            20f
        else 0f

        if (overscrollJob != 0f)
            scope.launch {
                gridState.scrollBy(overscrollJob)
            }
    }
}
