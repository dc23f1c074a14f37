/*
 * Re-runs the activity's EmptyView with the captured enabled flag and the captured changed flags,
 * lowest bit set.
 */
package com.jalroro.kakaowork.ui.setting.alarm

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags

class KeywordAlarmActivityLambda13(
    val activity: KeywordAlarmActivity,
    val enabled: Boolean,
    val changed: Int
) : (Composer, Int) -> Unit {

    override fun invoke(composer: Composer, changedFlags: Int) {
        activity.EmptyView(enabled, composer, updateChangedFlags(changed or 1))
    }
}
