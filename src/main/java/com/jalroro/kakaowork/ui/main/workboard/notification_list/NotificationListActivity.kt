/*
 * Hosts the notification list screen. On creation it records a page view, then sets Compose
 * content that renders NotificationListScreen inside KwTheme with the view model and a fixed set
 * of callbacks. Those callbacks send taps to the view model, to landingNotification for
 * navigation, or to finish.
 */
package com.jalroro.kakaowork.ui.main.workboard.notification_list

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels

import com.jalroro.kakaowork.common.util.Analytics
import com.jalroro.kakaowork.composable.KwTheme
import com.jalroro.kakaowork.ui.main.workboard.components.landingNotification

class NotificationListActivity : Hilt_NotificationListActivity() {

    private val viewModel: NotificationListViewModel by viewModels()
    /**
     * The actions are built when the activity is constructed, but they only use the lazily created
     * viewModel when they are invoked. A tap marks the notification read before navigating, with
     * the activity itself passed as the context.
     */
    private val actions = NotificationListScreenActions(
        onClickNotification = { notificationDto ->
            viewModel.readNotification(notificationDto.id)
            landingNotification(this, notificationDto)
        },
        onClickReadAllNotification = {
            Analytics.event("워크보드_알림센터", "모두 읽음 버튼", null)
            viewModel.readAllNotification()
        },
        onClickBack = {
            finish()
        },
        refreshNewCount = {
            viewModel.refreshNewCount()
        }
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Tiara Tracker
        Analytics.tiaraTracker.trackPage("워크보드_알림센터")
            .track()

        setContent {
            KwTheme {
                NotificationListScreen(
                    model = viewModel,
                    actions = actions
                )
            }
        }
    }
}
