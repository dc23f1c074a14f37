/*
 * Re-invokes MoreChooseMediaModalBottomSheet with the captured modifier, visibility state, sheet
 * state, callback and defaults.
 */
package com.jalroro.kakaowork.ui.mediapicker

import androidx.compose.material3.SheetState
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier

class MediaPickerScreenKtExternalSyntheticLambda8(
    val modifier: Modifier,
    val state: MutableState<Boolean>,
    val sheetState: SheetState,
    val callback: (Any?) -> Unit,
    val changed: Int,
    val defaults: Int,
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, flags: Int) {
        // The same state objects are passed on each call, not fresh ones, and changed gets bit 0
        // set, so 8 becomes 9.
        MoreChooseMediaModalBottomSheet(
            modifier, state, sheetState, callback, composer,
            updateChangedFlags(changed or 1), defaults,
        )
    }
}
