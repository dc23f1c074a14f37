/*
 * Renders the footer that follows the workboard notification list, chosen by how many
 * notifications the paging items currently hold. With none it adds only the trailing spacer. With
 * one to five it adds a 10dp gap before that spacer. With more than five it shows a centered,
 * tappable "more" label with an arrow, which forwards ClickShowAllNotification through the actions
 * callback.
 */
package com.jalroro.kakaowork.ui.main.workboard

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.paging.compose.LazyPagingItems

import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.common.util.Analytics
import com.jalroro.kakaowork.data.source.remote.model.workboard.NotificationDto
import com.jalroro.kakaowork.ui.main.workboard.components.Spacer8dp

/**
 * Holds the paging items and the action callback. The composable body lives in the
 * LazyItemScope.invoke operator, so it can only be called from inside a lazy list item.
 */
class MoreNotificationsItem(
    private val notifications: LazyPagingItems<NotificationDto>,
    private val actions: (WorkboardHomeActions) -> Unit
) {
    @Composable
    operator fun LazyItemScope.invoke() {
        // The count is read once so both branches test the same value. For example, 3 items add a
        // 10dp gap, 6 items show the link, and 0 items add neither.
        val itemCount = notifications.itemCount
        if (itemCount in 1..5) {
            Spacer(modifier = Modifier.height(10.dp))
        } else if (itemCount > 5) {
            Box(modifier = Modifier
                .fillMaxWidth()
                .padding(bottom = 10.dp), contentAlignment = Alignment.Center) {
                Row(
                    modifier = Modifier
                        .clickable {
                            // The analytics event is sent inside the click handler before the
                            // action is dispatched, so each tap is logged first.
                            Analytics.event(
                                "워크보드",
                                "알림 더보기 클릭 (하단)",
                                null
                            )
                            actions(WorkboardHomeActions.ClickShowAllNotification)
                        }
                        .padding(4.dp),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Start
                ) {
                    Text(
                        text = stringResource(id = R.string.workboard_menu_alarm_more),
                        color = colorResource(id = R.color.text_on_secondary),
                        fontSize = 14.sp
                    )
                    Image(
                        modifier = Modifier,
                        painter = painterResource(id = R.drawable.next_gray),
                        contentDescription = null
                    )
                }
            }
        }
        // This runs after every branch, including zero items, so the list always ends with this
        // gap.
        Spacer8dp()
    }
}
