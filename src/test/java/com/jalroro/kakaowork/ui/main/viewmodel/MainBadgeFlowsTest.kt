/*
 * Checks the two badge flows on the main screen. The workboard badge adds each poll's
 * new-notification count to its new-invitation count. The conversation badge is each account
 * badge's count. Each upstream item gives one count.
 */
package com.jalroro.kakaowork.ui.main.viewmodel

import com.jalroro.kakaowork.data.source.local.database.model.AccountBadgeInfo
import com.jalroro.kakaowork.data.source.remote.model.account.AccountId
import com.jalroro.kakaowork.data.source.remote.model.workboard.BoardInvitationNotificationNewCountDto
import com.jalroro.kakaowork.data.source.remote.model.workboard.NotificationNewCountDto
import com.jalroro.kakaowork.data.source.remote.model.workboard.PollingDto
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test

/** The counts the main screen puts on its conversation and workboard tabs. */
class MainBadgeFlowsTest {

    @Test
    fun workboardBadgeAddsNewNotificationsAndInvitations() = runBlocking {
        val polling = PollingDto.DEFAULT.copy(
            notificationNewCount = NotificationNewCountDto(3),
            invitationNotificationNewCount = BoardInvitationNotificationNewCountDto(2, null),
        )
        // 3 new notifications plus 2 invitations give 5, and the default poll gives 0.
        assertEquals(listOf(5, 0), PollingBadgeCountFlow(flowOf(polling, PollingDto.DEFAULT)).toList())
    }

    @Test
    fun conversationBadgeIsTheAccountsMessageBadge() = runBlocking {
        val badges = flowOf(AccountBadgeInfo(AccountId(7), 4), AccountBadgeInfo(AccountId(7), 0))
        // The count 0 passes through like any other value.
        assertEquals(listOf(4, 0), MessageBadgeFlow(badges).toList())
    }
}
