/*
 * Captures every argument of one DraggableMediaLazyGrid call, including the event and state
 * callbacks, so the Compose runtime can call it again unchanged when that scope is invalidated.
 */
package com.jalroro.kakaowork.ui.mediapicker

import androidx.compose.runtime.Composer
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.runtime.updateChangedFlags
import androidx.paging.compose.LazyPagingItems

// Restarts DraggableMediaLazyGrid when its scope is recomposed.
public final class MediaPickerScreenKtExternalSyntheticLambda19(
    val pagingItems: LazyPagingItems<*>,
    val selectedItems: SnapshotStateList<*>,
    val leadingItemVisible: Boolean,
    val contentFlag: Boolean,
    val extraContentFlag: Boolean,
    val onEvent: (MediaPickerEvent) -> Unit,
    val onStateChange: (Boolean) -> Unit,
    val changed: Int,
    val defaults: Int
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, force: Int) {
        // ORing 1 sets the changed mask's low bit, so the rerun is treated as forced and not
        // skipped.
        DraggableMediaLazyGrid(pagingItems, selectedItems, leadingItemVisible, contentFlag, extraContentFlag,
            onEvent, onStateChange, composer, updateChangedFlags(changed or 1), defaults)
    }
}
