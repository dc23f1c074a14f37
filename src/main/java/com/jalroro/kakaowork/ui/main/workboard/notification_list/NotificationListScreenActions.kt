/*
 * Groups the screen's callbacks; onClickReadAllNotification is a suspend function, so callers must
 * invoke it from a coroutine.
 */
package com.jalroro.kakaowork.ui.main.workboard.notification_list

import com.jalroro.kakaowork.data.source.remote.model.workboard.NotificationDto

class NotificationListScreenActions(
    val onClickNotification: (NotificationDto) -> Unit,
    val onClickReadAllNotification: suspend () -> Unit,
    val onClickBack: () -> Unit,
    val refreshNewCount: () -> Unit,
)
