/*
 * Suspends until the Material 3 sheet state finishes hiding the sheet, with an opt-in because
 * SheetState belongs to the experimental API.
 */
@file:OptIn(androidx.compose.material3.ExperimentalMaterial3Api::class)

package com.jalroro.kakaowork.ui.main.workboard.board_manage

import androidx.compose.material3.SheetState
import kotlinx.coroutines.CoroutineScope

class HideBottomSheetSecond(
    private val sheetState: SheetState
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        sheetState.hide()
    }
}
