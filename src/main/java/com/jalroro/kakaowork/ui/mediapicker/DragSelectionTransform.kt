/*
 * Applies one drag step to the selection. It walks the indices from the previous end to the new
 * end and adds or removes each item's media path, both in the given set and in the picker through
 * events. It returns the same set it was given.
 */
package com.jalroro.kakaowork.ui.mediapicker

import androidx.paging.compose.LazyPagingItems
import com.jalroro.kakaowork.data.source.remote.model.media.MediaItem

internal class DragSelectionTransform(
    private val mediaItems: LazyPagingItems<MediaItem>,
    private val event: (MediaPickerEvent) -> Unit
) {
    suspend operator fun invoke(
        selected: MutableSet<String>,
        input: DragInput
    ): Set<String> {
        val indexRange = when {
            input.startIndex < input.prevEndIndex -> input.startIndex..input.prevEndIndex
            input.startIndex > input.prevEndIndex -> input.startIndex downTo input.prevEndIndex
            else -> -1..-1
        }

        // If the new end falls back inside the span from start to previous end, the drag is
        // shrinking. In that case the opposite of pick is applied and the new end itself is
        // skipped; e.g. start 2, prev 6, end 4 deselects 6 and 5 when pick is true.
        val prevEndIsInBounds = input.endIndex in indexRange
        val updateRange = if (input.prevEndIndex <= input.endIndex)
            input.prevEndIndex..input.endIndex else
            input.prevEndIndex downTo input.endIndex

        val pick = if (prevEndIsInBounds) !input.pick else input.pick
        for (index in updateRange) {
            if (index == input.endIndex && prevEndIsInBounds)
                continue

            // Throws if the item at this index is null or has no media path.
            val path = requireNotNull(mediaItems[index]?.mediaPath)

            if (pick) {
                event.invoke(MediaPickerEvent.AddItem(path))
                selected.add(path)
            } else {
                event.invoke(MediaPickerEvent.RemoveItem(path))
                selected.remove(path)
            }
        }
        return selected
    }
}
