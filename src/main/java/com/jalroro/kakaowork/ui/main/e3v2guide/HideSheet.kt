/*
 * Suspends the caller until the given sheet's hide animation completes.
 */
package com.jalroro.kakaowork.ui.main.e3v2guide

import androidx.compose.material3.SheetState

 internal suspend fun hideSheet(sheetState: SheetState) {
    sheetState.hide()
}
