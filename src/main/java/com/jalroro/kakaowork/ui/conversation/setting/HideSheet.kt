/*
 * Hides a Material 3 bottom sheet, suspending while its hide animation runs.
 */
package com.jalroro.kakaowork.ui.conversation.setting

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState

@OptIn(ExperimentalMaterial3Api::class)
suspend fun hideSheet(
    sheetState: SheetState
) = sheetState.hide()
