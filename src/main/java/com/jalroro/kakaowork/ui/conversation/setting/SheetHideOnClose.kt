/*
 * Callback taking an optional Throwable, which it ignores, that clears the visibility flag once
 * the SheetState reports the sheet hidden.
 */
package com.jalroro.kakaowork.ui.conversation.setting

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState
import androidx.compose.runtime.MutableState

@OptIn(ExperimentalMaterial3Api::class)
class SheetHideOnClose(
    private val sheetState: SheetState,
    private val visibleState: MutableState<Boolean>
): Function1<Throwable?, Unit> {
    override operator fun invoke(throwable: Throwable?) {
        // If the sheet is still visible, for example after an interrupted hide, the flag stays
        // true.
        if(sheetState.isVisible.not())
            visibleState.value = false
    }
}
