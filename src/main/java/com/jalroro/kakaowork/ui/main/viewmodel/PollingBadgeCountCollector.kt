/*
 * Turns each polling result into a single badge count. The count is the new notification count
 * plus the new invitation notification count, each converted to Int.
 */
package com.jalroro.kakaowork.ui.main.viewmodel

import com.jalroro.kakaowork.data.source.remote.model.workboard.PollingDto
import kotlinx.coroutines.flow.FlowCollector

class PollingBadgeCountCollector(
    private val collector: FlowCollector<Int>
) : FlowCollector<PollingDto> {

    override suspend fun emit(dto: PollingDto) {
        // For example, 3 new notifications and 2 new invitations give an emitted count of 5.
        collector.emit(
            dto.notificationNewCount.count.toInt()
                + dto.invitationNotificationNewCount.newCount.toInt()
        )
    }
}
