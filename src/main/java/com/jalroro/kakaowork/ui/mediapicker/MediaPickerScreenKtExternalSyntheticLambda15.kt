/*
 * Captures the arguments of one SelectedSideTopBar call so the Compose runtime can re-invoke it
 * with identical inputs whenever that scope is invalidated.
 */
package com.jalroro.kakaowork.ui.mediapicker

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composer
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.runtime.updateChangedFlags

// Restarts SelectedSideTopBar when its scope is recomposed.
public final class MediaPickerScreenKtExternalSyntheticLambda15(
    val listState: LazyListState,
    val selectedItems: SnapshotStateList<*>,
    val onEvent: (MediaPickerEvent) -> Unit,
    val changed: Int,
    val defaults: Int
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, force: Int) {
        // The low bit set by ORing 1 marks the restarted call as forced.
        SelectedSideTopBar(listState, selectedItems, onEvent, composer,
            updateChangedFlags(changed or 1), defaults)
    }
}
