/*
 * Replaces the shown keyword alarms with the saved list, keeping its order and any duplicates, and
 * sets deleteState to false; nothing in it suspends.
 */
package com.jalroro.kakaowork.ui.setting.alarm

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList

internal suspend fun resetKeywordAlarms(
    keywordAlarms: SnapshotStateList<String>,
    prefKeywordAlarms: List<String>,
    deleteState: MutableState<Boolean>,
) {
    keywordAlarms.clear()
    keywordAlarms.addAll(prefKeywordAlarms)
    deleteState.value = false
}
