/*
 * A composable restart callback that re-runs one of two composables, chosen by classId. Id 0
 * re-runs KeywordAlarmScreen with a captured activity, scroll state and add handler. Any other id
 * re-runs GridSpacesVerticalGrid with a captured modifier, title and list. The Int from the caller
 * is ignored; the captured changed flags, with the lowest bit set, go through updateChangedFlags
 * instead.
 */
package com.jalroro.kakaowork.ui.setting.alarm

import androidx.compose.foundation.ScrollState
import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import com.jalroro.kakaowork.ui.main.workboard.board_manage.GridSpacesVerticalGrid

class KeywordAlarmActivityLambda1(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val changed: Int,
    val classId: Int
) : (Composer, Int) -> Unit {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(composer: Composer, changedFlags: Int) {
        when (classId) {
            0 -> {
                val keywordAlarmActivity = first as KeywordAlarmActivity
                val scrollState = second as ScrollState
                val addKeywordAlarms = third as (String) -> Unit
                // The argument order differs from the captured order: the flags come before the
                // scroll state, and the composer comes before the handler.
                keywordAlarmActivity.KeywordAlarmScreen(updateChangedFlags(changed or 1), scrollState, composer, addKeywordAlarms)
            }
            else -> {
                val modifier = first as Modifier
                val title = second as String
                val list = third as List<*>
                GridSpacesVerticalGrid(modifier, title, list, composer, updateChangedFlags(changed or 1))
            }
        }
    }
}
