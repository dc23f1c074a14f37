package com.jalroro.kakaowork.ui.main.e3v2guide

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState

import kotlinx.coroutines.CoroutineScope

// Coroutine body used by PayPlanSmsbScreen to hide its bottom sheet.
@OptIn(ExperimentalMaterial3Api::class)
internal fun hideSheetState(sheetState: SheetState): suspend CoroutineScope.() -> Unit = {
    sheetState.hide()
}
