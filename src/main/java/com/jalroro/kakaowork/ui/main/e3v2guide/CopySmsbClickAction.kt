/*
 * Handles a tap on the copy-key control: it logs an analytics event, sends a CopySmsb event
 * carrying the recovery key to the handler, then hides the bottom sheet.
 */
package com.jalroro.kakaowork.ui.main.e3v2guide

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState
import androidx.compose.runtime.MutableState
import com.jalroro.kakaowork.common.util.Analytics
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@OptIn(ExperimentalMaterial3Api::class)
@Suppress("FunctionName")
class CopySmsbClickAction(
    private val event: (E3V2GuideEvent) -> Unit,
    private val recoveryKey: String,
    private val coroutineScope: CoroutineScope,
    private val sheetState: SheetState,
    private val openBottomSheetDelegate: MutableState<Boolean>,
) : Function0<Unit> {
    override fun invoke() {
        Analytics.event(
            "\uae30\uae30 \uc778\uc99d \uac1c\uc120 \uc628\ubcf4\ub529",
            "\uc778\uc99d\ud0a4 \ubcf5\uc0ac \ubc84\ud2bc \ud074\ub9ad",
            null
        )
        event(E3V2GuideEvent.CopySmsb(recoveryKey))

        // The open flag is cleared only after the hide job ends, cancelled or not, and only if the
        // sheet really is hidden, so a hide cut short with the sheet still showing keeps it
        // composed.
        coroutineScope.launch { sheetState.hide() }
            .invokeOnCompletion {
                if(!sheetState.isVisible){
                    openBottomSheetDelegate.value = false
                }
            }
    }
}
