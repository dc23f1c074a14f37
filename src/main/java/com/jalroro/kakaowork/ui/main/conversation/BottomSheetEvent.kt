/*
 * Two events, each carrying a retention period as a Long.
 */
package com.jalroro.kakaowork.ui.main.conversation

sealed interface BottomSheetEvent {
    data class MaxRetentionPeriod(val period: Long) : BottomSheetEvent
    data class RetentionPeriod(val period: Long) : BottomSheetEvent
}
