/*
 * Unwraps each AccountBadgeInfo value and forwards only its messageBadge count downstream; any
 * other value type fails the cast.
 */
package com.jalroro.kakaowork.ui.main.viewmodel

import com.jalroro.kakaowork.data.source.local.database.model.AccountBadgeInfo
import kotlinx.coroutines.flow.FlowCollector

class MessageBadgeCollector constructor(private val downstream: FlowCollector<Int>) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        downstream.emit((value as AccountBadgeInfo).messageBadge)
    }
}
