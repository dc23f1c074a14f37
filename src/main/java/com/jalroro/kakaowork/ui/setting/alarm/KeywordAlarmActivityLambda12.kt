/*
 * Re-runs the activity's KeywordListContainer with the captured keyword list, button state, focus
 * manager and theme flags whenever Compose calls it with a composer. The incoming Int is unused;
 * the captured changed value, with its lowest bit set, goes through updateChangedFlags instead.
 */
package com.jalroro.kakaowork.ui.setting.alarm

import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.focus.FocusManager

class KeywordAlarmActivityLambda12(
    val activity: KeywordAlarmActivity,
    val keywordAlarms: SnapshotStateList<String>,
    val buttonState: MutableState<*>,
    val focusManager: FocusManager,
    val enabled: Boolean,
    val isDarkTheme: Boolean,
    val changed: Int
) : (Composer, Int) -> Unit {

    override fun invoke(composer: Composer, changedFlags: Int) {
        activity.KeywordListContainer(keywordAlarms, buttonState, focusManager, enabled, isDarkTheme, composer, updateChangedFlags(changed or 1))
    }
}
