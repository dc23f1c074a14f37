/*
 * Follows the same add flow as KeywordAddAction, but only adds when not submitting, when canAdd is
 * true and when the keyword holds non-whitespace text; otherwise nothing happens and no event is
 * sent.
 */
package com.jalroro.kakaowork.ui.setting.alarm

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.focus.FocusManager
import kotlin.text.isBlank

private class KeywordAddValidatedAction(
    private val keywordAlarms: List<String>,
    private val onEvent: (KeywordAlarmActivity.KeywordAlarmEvent) -> Unit,
    private val isSubmitting: Boolean,
    private val keywordList: SnapshotStateList<String>,
    private val focusManager: FocusManager,
    private val deleteState: MutableState<Boolean>,
    private val keyword: MutableState<String>,
    private val canAdd: State<Boolean>,
) : () -> Unit {
    override fun invoke() {
        // The duplicate check runs before the other conditions, so a duplicate is reported even
        // while submitting.
        if (keywordAlarms.any { it.lowercase() == keyword.value.lowercase() }) {
            onEvent(KeywordAlarmActivity.KeywordAlarmEvent.Duplicated)
        } else if (!isSubmitting && canAdd.value && !keyword.value.isBlank()) {
            onEvent(KeywordAlarmActivity.KeywordAlarmEvent.AddKeywordAlarms(keyword.value))
            keywordList.add(0, keyword.value)
            keyword.value = ""
            focusManager.clearFocus()
            deleteState.value = true
        }
    }
}
