package com.jalroro.kakaowork.ui.conversation.setting

import androidx.compose.material3.SheetState

/**
 * Suspends until the sheet finishes hiding or the call is cancelled.
 */
suspend fun hideSheet(
    sheetState: SheetState
) = sheetState.hide()
