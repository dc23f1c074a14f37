/*
 * Adds the typed keyword unless an existing keyword alarm matches it ignoring case, in which case
 * it reports a duplicate. On success it emits an add event, prepends the keyword to the shown
 * list, clears the input and focus, and sets deleteState to true.
 */
package com.jalroro.kakaowork.ui.setting.alarm

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.focus.FocusManager

private class KeywordAddAction(
    private val keywordAlarms: List<String>,
    private val onEvent: (KeywordAlarmActivity.KeywordAlarmEvent) -> Unit,
    private val keywordList: SnapshotStateList<String>,
    private val focusManager: FocusManager,
    private val deleteState: MutableState<Boolean>,
    private val keyword: MutableState<String>,
) : () -> Unit {
    override fun invoke() {
        // Lowercased forms are compared, so "Seoul" and "seoul" count as duplicates. The check
        // uses the captured keywordAlarms, not keywordList, and no blank check is made here.
        if (keywordAlarms.any {
                it.lowercase() == keyword.value.lowercase()
            }) {
            onEvent(KeywordAlarmActivity.KeywordAlarmEvent.Duplicated)
        } else {
            onEvent(KeywordAlarmActivity.KeywordAlarmEvent.AddKeywordAlarms(keyword.value))
            // Index 0 puts the newest keyword at the top of the list.
            keywordList.add(0, keyword.value)
            keyword.value = ""
            focusManager.clearFocus()
            deleteState.value = true
        }
    }
}
