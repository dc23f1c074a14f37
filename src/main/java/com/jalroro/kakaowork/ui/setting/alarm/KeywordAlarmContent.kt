/*
 * Hosts the keyword alarm screen in KwScaffold under the alarm title. The back action is
 * remembered per activity and calls finish, and the content builds a KeywordAlarmBody and invokes
 * it with the lambda's receiver and argument.
 */
package com.jalroro.kakaowork.ui.setting.alarm

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.composable.KwScaffold

@Composable
fun KeywordAlarmContent(activity: KeywordAlarmActivity) {
    KwScaffold(
        titleRes = R.string.keyword_alarm_title,
        onClickBack = remember(activity) { activity::finish },
        content = {
            KeywordAlarmBody(activity)(this, it)
        }
    )
}
