/*
 * Draws the keyword alarm screen by calling the activity's KeywordAlarmScreen with the given
 * scroll state, and sends its events to the activity's eventHandler.
 */
package com.jalroro.kakaowork.ui.setting.alarm

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable

class KeywordAlarmBody (
    private val activity: KeywordAlarmActivity
) {
    @Composable
    operator fun invoke(
        columnScope: ColumnScope,
        scrollState: ScrollState
    ) {
        activity.KeywordAlarmScreen(
            scrollState = scrollState,
            onEvent = activity.eventHandler
        )
    }
}
