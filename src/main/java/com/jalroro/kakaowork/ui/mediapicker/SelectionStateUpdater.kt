package com.jalroro.kakaowork.ui.mediapicker

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList

// Keeps the state true while items are selected or the flag is off.
public final class SelectionStateUpdater(
    val selectedItems: SnapshotStateList<*>,
    val state: MutableState<Boolean>
) : Function1<Boolean, Unit> {
    override fun invoke(value: Boolean) {
        // Example: empty selection with value true gives false; any selected item forces true.
        state.value = !selectedItems.isEmpty() || !value
    }
}
