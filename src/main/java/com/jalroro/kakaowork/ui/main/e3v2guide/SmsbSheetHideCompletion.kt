/*
 * Acts as a completion handler for a sheet-hiding job: when the job ends, it clears the shared
 * open flag if the sheet is no longer visible, whatever throwable is passed in.
 */
package com.jalroro.kakaowork.ui.main.e3v2guide

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState
import androidx.compose.runtime.MutableState

@OptIn(ExperimentalMaterial3Api::class)
@Suppress("FunctionName")
class SmsbSheetHideCompletion(
    private val sheetState: SheetState,
    private val openBottomSheetDelegate: MutableState<Boolean>,
) : Function1<Throwable?, Unit> {
    override fun invoke(throwable: Throwable?){
        if(!sheetState.isVisible){
            openBottomSheetDelegate.value = false
        }
    }
}
