/*
 * Builds the grid: an optional item ahead of the paged media, then one cell per paging item
 * rendered with the flags, event handler and selection list.
 */
package com.jalroro.kakaowork.ui.mediapicker

import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.paging.compose.LazyPagingItems

// Builds the grid content: an optional leading item followed by the paged media items.
public final class MediaPickerScreenKtExternalSyntheticLambda18(
    val leadingItemVisible: Boolean,
    val pagingItems: LazyPagingItems<*>,
    val onEvent: (MediaPickerEvent) -> Unit,
    val contentFlag: Boolean,
    val extraContentFlag: Boolean,
    val selectedItems: SnapshotStateList<*>
) : Function1<LazyGridScope, Unit> {
    override fun invoke(scope: LazyGridScope) {
        // The leading item shifts every media cell by one, so 30 paging items give 31 cells.
        if (leadingItemVisible) {
            val leading = `MediaPickerScreenKt$DraggableMediaLazyGrid$5$1$1`(onEvent)
            scope.item(content = ComposableLambdaImpl(-1605786718, leading, true))
        }
        val items = pagingItems
        val itemCount = items.itemCount
        val content = `MediaPickerScreenKt$DraggableMediaLazyGrid$5$1$2`(items,
            contentFlag, extraContentFlag, onEvent, selectedItems)
        val impl = ComposableLambdaImpl(237938390, content, true)
        // Key and span are null and content type is always null, so cells are keyed by position
        // with the default span.
        scope.items(itemCount, null, null, { null }, impl)
    }
}
