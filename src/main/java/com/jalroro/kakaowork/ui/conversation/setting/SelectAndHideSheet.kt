/*
 * Sends a profile event to its handler before hiding the bottom sheet, so the event is delivered
 * even if the hide is cancelled.
 */
package com.jalroro.kakaowork.ui.conversation.setting

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState

@OptIn(ExperimentalMaterial3Api::class)
suspend fun selectAndHideSheet(
    profileEvent: (ProfileEvent) -> Unit,
    event: ProfileEvent,
    sheetState: SheetState
) {
    profileEvent(event)
    sheetState.hide()
}
