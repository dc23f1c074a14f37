/*
 * Renders the notification section's header as one list item. Tapping the whole header and tapping
 * its more button both send ClickShowAllNotification through the same actions callback. The count
 * beside the title comes from notificationCount and is capped for display.
 */
package com.jalroro.kakaowork.ui.main.workboard

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.jalroro.kakaowork.R

/**
 * 알림 섹션의 헤더를 표시합니다.
 *
 * @property notificationCount 알림 개수
 * @property actions 게시판 홈 액션 콜백 모음
 */
class NotificationSectionItem(
    val notificationCount: Long,
    val actions: (WorkboardHomeActions) -> Unit
) {
    @Composable
    fun LazyItemScope.Content() {
        // Counts above 999 show as the fixed text 999+. For example, 1000 reads 999+, while 999
        // still shows as 999.
        SectionHeader(
            modifier = Modifier
                .padding(vertical = 8.dp)
                .clickable(onClick = { actions(WorkboardHomeActions.ClickShowAllNotification) }),
            title = stringResource(R.string.alert),
            subText = if (notificationCount > 999L) "999+" else notificationCount.toString(),
            endContent = {
                MoreButton(onClick = { actions(WorkboardHomeActions.ClickShowAllNotification) })
            }
        )
    }
}
