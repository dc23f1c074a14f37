package com.jalroro.kakaowork.ui.conversation.message

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

/**
 * Milliseconds for delay(): one second.
 */
private const val DATE_ANIMATION_DURATION = 1000L

// Shows the given date, then hides it again after a short delay.
internal suspend fun showDateBriefly(
    date: String,
    dateState: MutableState<String>,
    isDateVisible: MutableState<Boolean>,
) {
    // Update the text before showing it, so a stale date never flashes.
    dateState.value = date
    isDateVisible.value = true
    delay(DATE_ANIMATION_DURATION)
    isDateVisible.value = false
}
