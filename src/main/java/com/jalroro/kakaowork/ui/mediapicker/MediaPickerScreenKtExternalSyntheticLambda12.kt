/*
 * Stores every argument of one MediaPickerScreen call so that, when its recompose scope is
 * invalidated, the Compose runtime can call it again with exactly the same inputs and default
 * mask.
 */
package com.jalroro.kakaowork.ui.mediapicker

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composer
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.runtime.updateChangedFlags
import androidx.paging.compose.LazyPagingItems

import com.jalroro.kakaowork.ui.mediapicker.viewmodel.MediaPickerUiState

// Restarts MediaPickerScreen when its scope is recomposed.
public final class MediaPickerScreenKtExternalSyntheticLambda12(
    val uiState: MediaPickerUiState,
    val pagingItems: LazyPagingItems<*>,
    val selectedItems: SnapshotStateList<*>,
    val listState: LazyListState,
    val onEvent: (MediaPickerEvent) -> Unit,
    val changed: Int,
    val defaults: Int
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, force: Int) {
        // ORing 1 sets the lowest bit of the changed mask before updateChangedFlags adjusts it,
        // which Compose treats as a forced call rather than one it may skip.
        MediaPickerScreen(uiState, pagingItems, selectedItems, listState, onEvent, composer,
            updateChangedFlags(changed or 1), defaults)
    }
}
