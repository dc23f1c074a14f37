/*
 * Job completion handler that clears the visibility flag after a hide attempt ends.
 */
package com.jalroro.kakaowork.ui.main.e3v2guide

import androidx.compose.material3.SheetState
import androidx.compose.runtime.MutableState

 class SheetHideCompletion(
    private val sheetState: SheetState,
    private val visibleState: MutableState<Boolean>
) : (Throwable?) -> Unit {
    override fun invoke(t: Throwable?) {
        // A cancelled or failed hide can leave the sheet shown, so the flag stays true then.
        if (!sheetState.isVisible) visibleState.value = false
    }
}
