package com.jalroro.kakaowork.ui.main.workboard

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import androidx.paging.compose.LazyPagingItems
import com.jalroro.kakaowork.data.source.remote.model.workboard.NotificationDto
import com.jalroro.kakaowork.data.source.remote.model.workboard.PostDto
import com.jalroro.kakaowork.data.source.remote.model.workboard.UserBoardDto

/**
 * The workboard home list, top to bottom: the fixed boards with the invitations, the notification
 * header, at most five new notifications with the link to all of them, then the feed, or the
 * onboarding screen while the feed is empty.
 */
fun LazyListScope.workboardHomeListContent(
    notifications: LazyPagingItems<NotificationDto>,
    feeds: LazyPagingItems<PostDto>,
    fixedBoards: List<UserBoardDto>,
    invitationCount: Long,
    actions: (WorkboardHomeActions) -> Unit,
    notificationCount: Long,
    isNotificationFilterOpened: MutableState<Boolean>,
    isAdmin: Boolean,
) {
    item(key = "fixed_boards") {
        with(FixedBoardAndInvitationItem(fixedBoards, invitationCount, actions)) { Content() }
    }
    item(key = "notification_header") {
        with(NotificationSectionItem(notificationCount, actions)) { Content() }
    }
    items(count = minOf(notifications.itemCount, 5)) { index ->
        with(NotificationItemContent(notifications, actions, isNotificationFilterOpened)) { invoke(index) }
    }
    item(key = "more_notifications") {
        with(MoreNotificationsItem(notifications, actions)) { invoke() }
    }
    if (feeds.itemCount == 0) {
        item(key = "onboarding") {
            WorkboardHomeOnBoardingItem(isAdmin)(this)
        }
    } else {
        items(count = feeds.itemCount) { index ->
            WorkboardHomeFeedItem(feeds, actions)(this, index)
        }
    }
}
